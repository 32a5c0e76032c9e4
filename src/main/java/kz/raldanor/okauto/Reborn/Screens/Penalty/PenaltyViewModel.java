/*
 * Gives the penalty screens one access point to several repositories and holds no screen state of
 * its own. Requests such as creating a payment or calculating a commission return nothing; their
 * outcomes arrive later through the LiveData and SingleLiveEvent getters paired with them. Callers
 * therefore observe those getters and then trigger the request. IIN records are read and updated
 * through IinRepository, while penalty, commission and payment data go through the other
 * repositories.
 */
package kz.raldanor.okauto.Reborn.Screens.Penalty;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import kz.raldanor.okauto.PenaltyCheckCreateMutation;
import kz.raldanor.okauto.PenaltyCommissionQuery;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.API.BaseClasses.PaymentResponce;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.PaymentGQLRepository;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.PenaltyGQLRepository;
import kz.raldanor.okauto.Reborn.Repositories.IinIdNumberRepository;
import kz.raldanor.okauto.Reborn.Repositories.IinRepository;
import kz.raldanor.okauto.Reborn.Repositories.PaymentRepository;
import kz.raldanor.okauto.Reborn.Repositories.PenaltyRepository;

public class PenaltyViewModel extends AndroidViewModel {

    private PenaltyRepository penaltyRepository;

    private IinRepository iinRepository;
    private IinIdNumberRepository iinIdNumberRepository;

    private PenaltyGQLRepository penaltyGQLRepository;
    private PaymentRepository paymentRepository;
    private PaymentGQLRepository paymentGQLRepository;

    public PenaltyViewModel(@NonNull Application application) {
        super(application);
        // IinRepository is built with the application and a new PaymentRepository is made for each
        // ViewModel instance; the other repositories come from their getInstance factories.
        iinRepository = new IinRepository(application);
        penaltyRepository = PenaltyRepository.getInstance();
        paymentRepository = new PaymentRepository();
        paymentGQLRepository = PaymentGQLRepository.getInstance();
        iinIdNumberRepository = IinIdNumberRepository.getInstance();
        penaltyGQLRepository = PenaltyGQLRepository.getInstance();
    }

    /**
     * Returns nothing; the created payment comes back through getPaymentMutableLiveData and a
     * failure through getPaymentErrorMutableLiveData.
     */
    public void createPenaltyPayment(String checkId, ArrayList<String> penaltyIds, String userIin) {
        paymentRepository.createPenaltyPayment(checkId,penaltyIds,userIin);
    }

    public LiveData<Iin> getByIin(String iin) {
        return iinRepository.getByIin(iin);
    }

    /**
     * Returns nothing; the calculated commission arrives through getCommissionResponse and a
     * failure through getCommissionError.
     */
    public void getCommission(String checkId, ArrayList<String> penalties) {
        paymentGQLRepository.commissionCalculation(checkId, penalties);
    }

    public SingleLiveEvent<com.apollographql.apollo.api.Error> getCommissionError(){
        return paymentGQLRepository.getCommissionCalculateError();
    }

    public SingleLiveEvent<PenaltyCommissionQuery.PenaltyCommissionCalculate> getCommissionResponse(){
        return paymentGQLRepository.getCommissionCalculateResponse();
    }

    public SingleLiveEvent<kz.raldanor.okauto.Reborn.API.BaseClasses.Error> getPaymentErrorMutableLiveData(){
        return paymentRepository.getPaymentErrorMutableLiveData();
    }

    public SingleLiveEvent<PaymentResponce> getPaymentMutableLiveData(){
        return paymentRepository.getPaymentMutableLiveData();
    }

    /**
     * Returns the LiveData owned by penaltyGQLRepository, so every ViewModel reaching the same
     * repository object observes the same check result.
     */
    public MutableLiveData<PenaltyCheckCreateMutation.PenaltyCheckCreate> getPenaltyCheckCreate(){
        return penaltyGQLRepository.getPenaltyCheckCreate();
    }

    public SingleLiveEvent<JSONResponce> getSubmitNumberResponse() {
        return iinIdNumberRepository.getSubmitNumberResponseForPenalty();
    }

    /**
     * Stores the penalty in PenaltyRepository, while setViewingPenalty stores it in
     * PenaltyGQLRepository; a reader has to use the repository that matches the setter that was
     * called.
     */
    public void setPickedPenalty(PenaltyCheckCreateMutation.Penalty pickedPenalty) {
        penaltyRepository.setViewingPenalty(pickedPenalty);
    }

    public void setViewingPenalty(PenaltyCheckCreateMutation.Penalty penalty) {
        penaltyGQLRepository.setViewingPenalty(penalty);
    }

    /**
     * Writes the record back through IinRepository, the same repository getByIin reads from.
     */
    public void updateIin(Iin iin) {
        iinRepository.update(iin);
    }
}
