/*
 * Holds penalty-related state shared across screens through one lazily created instance. Four
 * MutableLiveData fields are filled by callers through the set methods and keep their latest value
 * for later observers. The only network work is getProtocolRequest, which posts either a protocol
 * URL or an error to a separate pair of events. All setters except setViewingPenalty use
 * postValue, so they may be called from any thread.
 */
package kz.raldanor.okauto.Reborn.Repositories;

import androidx.lifecycle.MutableLiveData;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import kz.raldanor.okauto.PenaltyCheckCreateMutation.Penalty;
import kz.raldanor.okauto.PenaltyCheckCreateMutation.PenaltyCheckCreate;
import kz.raldanor.okauto.Reborn.API.AppClasses.Penalty.PenaltyResponseObject;
import kz.raldanor.okauto.Reborn.API.BaseClasses.Error;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.API.Interfaces.PenaltyAPI;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.DefaultQueryParameters;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PenaltyRepository {

    private static PenaltyRepository instance = null;

    /**
     * Plain MutableLiveData keeps the last value and delivers it to each new observer, so this
     * state stays after a screen is recreated.
     */
    private MutableLiveData<PenaltyCheckCreate> penaltyCheckCreate = new MutableLiveData<PenaltyCheckCreate>();
    private MutableLiveData<PenaltyResponseObject> penaltyResponse = new MutableLiveData<PenaltyResponseObject>();
    private MutableLiveData<Error> errorResponse = new MutableLiveData<Error>();
    private MutableLiveData<Penalty> viewingPenalty = new MutableLiveData<Penalty>();

    private SingleLiveEvent<String> getProtocolUrl = new SingleLiveEvent<String>();
    private SingleLiveEvent<Error> getProtocolError = new SingleLiveEvent<Error>();

    /**
     * The constructor is private, so getInstance is the only way to get the shared instance.
     */
    private PenaltyRepository() {}

    public static synchronized PenaltyRepository getInstance() {
        if (instance == null) {
            instance = new PenaltyRepository();
        }
        return instance;
    }

    public MutableLiveData<Error> getErrorResponse() {
        return errorResponse;
    }

    public SingleLiveEvent<Error> getGetProtocolError() {
        return getProtocolError;
    }

    public SingleLiveEvent<String> getGetProtocolUrl() {
        return getProtocolUrl;
    }

    public MutableLiveData<PenaltyCheckCreate> getPenaltyCheckCreate() {
        return penaltyCheckCreate;
    }

    public MutableLiveData<PenaltyResponseObject> getPenaltyResponce() {
        return penaltyResponse;
    }

    /**
     * Sends a payload with one "id" entry. On success it posts the "url" string taken from the
     * response data. For example, data holding {"url": "u"} posts "u".
     */
    public void getProtocolRequest(String protocolId) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BackendUrl.of("https://api.app.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Map<String, String> payload = new HashMap<>();
        payload.put("id", protocolId);
        PenaltyAPI api = retrofit.create(PenaltyAPI.class);
        Call<JSONResponce> call = api.getProtocol(new DefaultQueryParameters().get(), payload);
        call.enqueue(new Callback<JSONResponce>() {
            @Override
            public void onResponse(Call<JSONResponce> call, Response<JSONResponce> response) {
                if (response.isSuccessful()) {
                    JSONResponce jsonResponce = response.body();
                    if (jsonResponce.getError() != null) {
                        getProtocolError.postValue(jsonResponce.getError());
                    } else {
                        // Only the "url" member is read from the data; any other fields in the
                        // response are dropped.
                        getProtocolUrl.postValue(jsonResponce.getData().get("url").getAsString());
                    }
                } else {
                    getProtocolError.postValue(new Error().getDefaultError());
                }
            }

            @Override
            public void onFailure(Call<JSONResponce> call, Throwable t) {
                // A name-resolution failure is reported as no connection, and any other failure as
                // the default error.
                if (t instanceof UnknownHostException) {
                    getProtocolError.postValue(new Error().getNoInternetConnectionError());
                } else {
                    getProtocolError.postValue(new Error().getDefaultError());
                }
            }
        });
    }

    public MutableLiveData<Penalty> getViewingPenalty() {
        return viewingPenalty;
    }

    /**
     * postValue is applied later on the main thread; if several values are posted before then,
     * observers see only the last one.
     */
    public void setErrorResponce(Error error) {
        errorResponse.postValue(error);
    }

    public void setPenaltyCheck(PenaltyCheckCreate penaltyCheck) {
        penaltyCheckCreate.postValue(penaltyCheck);
    }

    public void setPenaltyResponse(PenaltyResponseObject penaltyResponseObject) {
        penaltyResponse.postValue(penaltyResponseObject);
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread; observers are updated before
     * this returns.
     */
    public void setViewingPenalty(Penalty penalty) {
        viewingPenalty.setValue(penalty);
    }
}
