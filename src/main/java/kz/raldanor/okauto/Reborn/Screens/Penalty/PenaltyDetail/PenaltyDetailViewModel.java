/*
 * Gives the penalty detail screen its data by delegating to penalty, payment, IIN and ID-number
 * repositories. Every getter hands back the repository's own LiveData or SingleLiveEvent, so the
 * screen observes the repository's objects directly. The action methods return nothing; their
 * results arrive later through the matching getters. The screen must therefore observe those
 * getters to receive them.
 */
package kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyDetail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import kz.raldanor.okauto.PenaltyCheckCreateMutation;
import kz.raldanor.okauto.PenaltyCommissionQuery;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.PaymentGQLRepository;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.PenaltyGQLRepository;
import kz.raldanor.okauto.Reborn.Repositories.IinIdNumberRepository;
import kz.raldanor.okauto.Reborn.Repositories.IinRepository;
import kz.raldanor.okauto.Reborn.Repositories.PenaltyRepository;

/**
 * Holds no state of its own beyond references to the repositories.
 */
public class PenaltyDetailViewModel extends AndroidViewModel {

    private PenaltyRepository penaltyRepository;

    private PenaltyGQLRepository penaltyGQLRepository;

    private PaymentGQLRepository paymentGQLRepository;

    private IinRepository iinRepository;
    
    private IinIdNumberRepository iinIdNumberRepository;

    /**
     * Four repositories come from their getInstance accessors, while IinRepository is built here
     * from the application for each view model.
     */
    public PenaltyDetailViewModel(@NonNull Application application) {
        super(application);
        penaltyRepository = PenaltyRepository.getInstance();
        iinRepository = new IinRepository(application);
        iinIdNumberRepository = IinIdNumberRepository.getInstance();
        paymentGQLRepository = PaymentGQLRepository.getInstance();
        penaltyGQLRepository =  PenaltyGQLRepository.getInstance();
    }

    public void updateIin(Iin iin) {
        iinRepository.update(iin);
    }

    public LiveData<Iin> getByIin(String iin) {
        return iinRepository.getByIin(iin);
    }

    public SingleLiveEvent<JSONResponce> getSubmitNumberResponse() {
        return iinIdNumberRepository.getSubmitNumberResponseForPenalty();
    }

    /**
     * Supplies the check id and the driver's IIN that the detail screen needs before payment.
     */
    public MutableLiveData<PenaltyCheckCreateMutation.PenaltyCheckCreate> getPenaltyCheck() {
        return penaltyGQLRepository.getPenaltyCheckCreate();
    }

    public MutableLiveData<PenaltyCheckCreateMutation.Penalty> getViewingPenalty() {
        return penaltyGQLRepository.getViewingPenalty();
    }

    public SingleLiveEvent<PenaltyCommissionQuery.PenaltyCommissionCalculate> getCommissionCalculateResponse() {
        return paymentGQLRepository.getCommissionCalculateResponse();
    }

    public SingleLiveEvent<com.apollographql.apollo.api.Error> getCommissionCalculateError() {
        return paymentGQLRepository.getCommissionCalculateError();
    }

    /**
     * Output goes to getCommissionCalculateResponse on success or getCommissionCalculateError on
     * failure, not to a return value.
     */
    public void getCommission(String checkId, ArrayList<String> penalties) {
        paymentGQLRepository.commissionCalculation(checkId, penalties);
    }

    /**
     * Output goes to getGetProtocolUrl on success or getGetProtocolError on failure.
     */
    public void requestProtocol(String penaltyId) {
        penaltyRepository.getProtocolRequest(penaltyId);
    }

    public SingleLiveEvent<String> getGetProtocolUrl() {
        return penaltyRepository.getGetProtocolUrl();
    }

    public SingleLiveEvent<kz.raldanor.okauto.Reborn.API.BaseClasses.Error> getGetProtocolError() {
        return penaltyRepository.getGetProtocolError();
    }
}
