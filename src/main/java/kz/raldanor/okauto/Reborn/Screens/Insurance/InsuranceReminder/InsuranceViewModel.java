/*
 * ViewModel for the insurance reminder screen that exposes the stored cars, IINs and insurances
 * plus the verified phone, and keeps one picked insurance in memory. Callers must set the picked
 * insurance with setCurrentInsurance before saving or deleting, because both calls act on whatever
 * value it holds. Quote requests go to InsuranceController, and support messages go to
 * IntercomHelper.
 */
package kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceReminder;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.IntercomHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Insurance;
import kz.raldanor.okauto.Reborn.Repositories.CarRepository;
import kz.raldanor.okauto.Reborn.Repositories.IinRepository;
import kz.raldanor.okauto.Reborn.Repositories.InsuranceRepository;
import kz.raldanor.okauto.Reborn.Repositories.PhoneAuthRepository;

public class InsuranceViewModel extends AndroidViewModel {
    private InsuranceRepository insuranceRepository;
    private PhoneAuthRepository phoneAuthRepository;
    private IinRepository iinRepository;
    private CarRepository carRepository;
    /**
     * The picked insurance is shared between the screen and the save and delete calls, and it
     * stays empty until setCurrentInsurance runs.
     */
    private MutableLiveData<Insurance> currentInsurance;

    public InsuranceViewModel(@NonNull Application application) {
        super(application);
        // The phone repository comes from getInstance, while the others are constructed here with
        // the Application.
        phoneAuthRepository = PhoneAuthRepository.getInstance();
        insuranceRepository = new InsuranceRepository(application);
        currentInsurance = new MutableLiveData<>();
        iinRepository = new IinRepository(application);
        carRepository = new CarRepository(application);
    }

    public LiveData<List<Car>> getAllCars (){return carRepository.getAllCars();}

    public LiveData<List<Iin>> getAllIins(){return iinRepository.getAllIins();}

    public MutableLiveData<Insurance> getCurrentInsurance() {
        return currentInsurance;
    }

    public LiveData<List<Insurance>> getSavedInsurances() {
        return insuranceRepository.getAllInsurances();
    }

    public SingleLiveEvent<String> getVerificatedPhone() { return phoneAuthRepository.getVerificatedPhone(); }

    public void setCurrentInsurance(Insurance insurance) {
        // setValue is the LiveData setter for the main thread, so this must be called from the UI
        // thread; observers of getCurrentInsurance then receive the new value.
        currentInsurance.setValue(insurance);
    }

    public void deletePickedInsurance() {
        // Passes the current value as it is, which is null if nothing has been picked yet.
        insuranceRepository.delete(currentInsurance.getValue());
    }

    public void saveCurrentInsuranceToDB() {
        insuranceRepository.insert(currentInsurance.getValue());
    }

    public void sendInsuranceRequest(Context context, Insurance requestedInsurance) {
       new InsuranceController().sendInsuranceRequest(context, requestedInsurance);
    }

    public void sendMessage(Context context, int messageTextId){
        IntercomHelper helper = new IntercomHelper();
        // The string resource ID is resolved first, so callers pass an R.string ID rather than the
        // text itself.
        String message = context.getResources().getString(messageTextId);
        helper.showDialog(message);
    }

}
