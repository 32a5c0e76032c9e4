/*
 * Gives the car-checks screen one lifecycle-aware object through which it starts driver, tariff,
 * payment and car operations and reaches their results. Most methods pass the call straight to one
 * of several repositories built in the constructor. Action methods return nothing, and the screen
 * reads each outcome by observing the LiveData or SingleLiveEvent that the matching getter returns
 * from the same repository. The driver, tariff and check repositories are created new for each
 * view model, while the payment and config repositories come from getInstance calls.
 */
package kz.raldanor.okauto.Reborn.Screens.CarChecks;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.apollographql.apollo.exception.ApolloException;

import java.util.List;

import kz.raldanor.okauto.CreateSubscriptionPaymentMutation;
import kz.raldanor.okauto.DriverCarCreateMutation;
import kz.raldanor.okauto.GetDriversQuery;
import kz.raldanor.okauto.GetTariffsQuery;
import kz.raldanor.okauto.Reborn.API.Apollo.Error.ApolloErrorModel;
import kz.raldanor.okauto.Reborn.API.BaseClasses.PaymentResponce;
import kz.raldanor.okauto.Reborn.API.AppClasses.Config.ClientSettings;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car;
import kz.raldanor.okauto.Reborn.Repositories.CarChecksRepository;
import kz.raldanor.okauto.Reborn.Repositories.CarRepository;
import kz.raldanor.okauto.Reborn.Repositories.ConfigRepository;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.DriverGQLRepository;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.PaymentGQLRepository;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.TarrifGQLRepository;

public class CarChecksViewModel extends AndroidViewModel {

    /**
     * Handles the plain payment flow: createPayment starts it, and its result and error arrive
     * through getPaymentMutableLiveData and getPaymentErrorMutableLiveData.
     */
    private CarChecksRepository repository;
    /**
     * Built with the application context; it supplies the Masterpass fingerprint and shows
     * messages for sendMessage.
     */
    private CarChecksController controller;

    private DriverGQLRepository driverGQLRepository;
    private TarrifGQLRepository tarrifGQLRepository;
    private PaymentGQLRepository paymentGQLRepository;

    private CarRepository carRepository;

    private ConfigRepository configRepository;

    /**
     * Every collaborator is created here, so any getter can be called straight after construction;
     * only the controller and the car repository take the application.
     */
    public CarChecksViewModel(@NonNull Application application) {
        super(application);

        this.controller = new CarChecksController(application);
        this.carRepository = new CarRepository(application);

        this.repository = new CarChecksRepository();
        this.tarrifGQLRepository = new TarrifGQLRepository();
        this.driverGQLRepository = new DriverGQLRepository();
        this.paymentGQLRepository = PaymentGQLRepository.getInstance();

        this.configRepository = ConfigRepository.Companion.getInstance();
    }

    // ======= MUTATIONS =======

    public void createDriverCar(String driverId, String carNumber) {
        // Returns nothing; the created link arrives through getCreateDriverCarData and a failure
        // through getCreateDriverCarError.
        driverGQLRepository.driverCarCreate(driverId, carNumber);
    }

    public void createPayment(String carNumber, Integer amount, Integer periodInMonths) {
        // amount and periodInMonths are passed on as given; the outcome arrives through
        // getPaymentMutableLiveData or getPaymentErrorMutableLiveData.
        repository.createPayment(carNumber, amount, periodInMonths);
    }

    public void createSubscriptionPaymentCloudpayments(String carId, String tariffId) {
        // The result arrives through getSubscriptionPaymentData, and a failure arrives as an
        // ApolloErrorModel through getSubscriptionPaymentError.
        paymentGQLRepository.createSubscriptionPaymentWithCloudpayments(carId, tariffId);
    }

    public void createSubscriptionPaymentMasterPass(String carId, String tariffId) {
        // Unlike the Cloudpayments variant, this also sends the fingerprint taken from the
        // controller.
        paymentGQLRepository.createSubscriptionPaymentWithMasterpass(carId, tariffId, controller.getMasterpassFingerprint());
    }

    // ======= QUERIES =======

    public LiveData<List<Car>> getAllCars() {
        // Unlike the other queries, this returns its data directly: a LiveData of the Room
        // database model Car from CarRepository, not the result of a GraphQL request.
        return carRepository.getAllCars();
    }

    public void getAllDrivers() {
        // Returns nothing; the driver list arrives through getAllDriversData and a failure through
        // getGetAllDriversError.
        driverGQLRepository.getAllDrivers();
    }

    // ======= OBSERVABLES =======

    public SingleLiveEvent<DriverCarCreateMutation.CreatedDriverCar> getCreateDriverCarData() {
        return driverGQLRepository.getCreateDriverCarData();
    }

    public SingleLiveEvent<CreateSubscriptionPaymentMutation.PaymentForPenaltyChecksByCarSubscriptionCreate> getSubscriptionPaymentData() {
        return paymentGQLRepository.getSubscriptionPaymentData();
    }

    public SingleLiveEvent<ApolloException> getGetAllDriversError() {
        return driverGQLRepository.getGetAllDriversError();
    }

    public SingleLiveEvent<ApolloException> getCreateDriverCarError() {
        return driverGQLRepository.getCreateDriverCarError();
    }

    /**
     * Payment errors arrive as ApolloErrorModel, while driver and tariff errors pass the raw
     * ApolloException.
     */
    public SingleLiveEvent<ApolloErrorModel> getSubscriptionPaymentError() {
        return paymentGQLRepository.getSubscriptionPaymentError();
    }

    public SingleLiveEvent<List<GetDriversQuery.Driver>> getAllDriversData() {
        return driverGQLRepository.getAllDriversData();
    }

    // ======= TARIFF =========

    public void getTariffs() {
        // Only starts the request; observe getTariffsData and getTariffsError for the outcome.
        tarrifGQLRepository.getTariffs();
    }

    public SingleLiveEvent<ApolloException> getTariffsError() {
        return tarrifGQLRepository.getTariffsError();
    }

    public SingleLiveEvent<List<GetTariffsQuery.Tariff>> getTariffsData() {
        return tarrifGQLRepository.getTariffsData();
    }

    public MutableLiveData<PaymentResponce> getPaymentMutableLiveData() {
        return repository.getPaymentMutableLiveData();
    }

    public MutableLiveData<kz.raldanor.okauto.Reborn.API.BaseClasses.Error> getPaymentErrorMutableLiveData() {
        return repository.getPaymentErrorMutableLiveData();
    }

    // ======= CONFIG REPO ==============
    public MutableLiveData<ClientSettings> getSettings() {
        // Comes from the ConfigRepository instance; nothing here requests settings, so observers
        // see whatever that repository has loaded.
        return configRepository.getSettingsData();
    }

    public void sendMessage(Context context, int errorStringResId) {
        // Takes a string resource id rather than text, and passes it on to the controller with the
        // caller's context.
        controller.sendMessage(context, errorStringResId);
    }
}
