/*
 * Thin AndroidViewModel for the ID-number screen that forwards calls to two repositories obtained
 * through getInstance and to an IdNumberController. The getters return the repositories' own
 * LiveData objects, so the fragment observes those directly. makeSubmitRequest starts the submit,
 * and its outcome arrives on the response stream or the error stream.
 */
package kz.raldanor.okauto.Reborn.Screens.IdNumberSubmit;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kz.raldanor.okauto.PenaltyCheckCreateMutation;
import kz.raldanor.okauto.Reborn.API.BaseClasses.Error;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.PenaltyGQLRepository;
import kz.raldanor.okauto.Reborn.Repositories.IinIdNumberRepository;

public class IdNumberViewModel extends AndroidViewModel {
    private PenaltyGQLRepository penaltyGQLRepository;
    private IinIdNumberRepository iinIdNumberRepository;
    private IdNumberController numberController;
    public IdNumberViewModel(@NonNull Application application) {
        super(application);
        penaltyGQLRepository = PenaltyGQLRepository.getInstance();
        iinIdNumberRepository = IinIdNumberRepository.getInstance();
        // The Application context is enough here because hideKeyboard receives the Activity as a
        // separate argument.
        numberController = new IdNumberController(application);
    }
    public MutableLiveData<PenaltyCheckCreateMutation.PenaltyCheckCreate> getPenaltyCheckCreate(){
        return penaltyGQLRepository.getPenaltyCheckCreate();
    }
    public SingleLiveEvent<JSONResponce> getSubmitNumberResponse(){ return iinIdNumberRepository.getSubmitNumberResponse();}
    public SingleLiveEvent<Error> getSubmitNumberError() { return iinIdNumberRepository.getSubmitNumberError();}
    /**
     * Nothing is returned; the result is delivered through getSubmitNumberResponse or
     * getSubmitNumberError.
     */
    public void makeSubmitRequest(String iin, String idNumberText){ iinIdNumberRepository.submitIdNumber(iin, idNumberText);}
    void hideKeyboard(Activity activity, View view){ numberController.hideKeyboard(activity, view);}
}
