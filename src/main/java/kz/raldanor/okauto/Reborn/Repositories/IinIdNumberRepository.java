/*
 * Sends an IIN together with an identity card number to the backend and publishes the outcome
 * through three SingleLiveEvent holders. getInstance returns one shared instance, so every caller
 * observes the same holders. A request made from one screen therefore reaches observers on any
 * other. On success the same response body goes to two holders, letting two observers each receive
 * it. Every kind of failure goes to the single error holder.
 */
package kz.raldanor.okauto.Reborn.Repositories;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import kz.raldanor.okauto.Reborn.API.BaseClasses.Error;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.API.Interfaces.IinsAPI;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.DefaultQueryParameters;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class IinIdNumberRepository {
    private SingleLiveEvent<Error> submitNumberError = new SingleLiveEvent<>();
    private SingleLiveEvent<JSONResponce> submitNumberResponse = new SingleLiveEvent<>();
    private SingleLiveEvent<JSONResponce> submitNumberResponseForPenalty = new SingleLiveEvent<>();

    /**
     * Created lazily on the first getInstance call and kept for the rest of the process.
     */
    private static IinIdNumberRepository instance;
    private IinIdNumberRepository() {}

    /**
     * Being synchronized means two threads calling first at the same time can't each create their
     * own instance.
     */
    public static synchronized IinIdNumberRepository getInstance() {
        if (instance == null) {
            instance = new IinIdNumberRepository();
        }
        return instance;
    }

    public SingleLiveEvent<Error> getSubmitNumberError() {
        return submitNumberError;
    }

    public SingleLiveEvent<JSONResponce> getSubmitNumberResponse() {
        return submitNumberResponse;
    }

    public SingleLiveEvent<JSONResponce> getSubmitNumberResponseForPenalty() {
        return submitNumberResponseForPenalty;
    }

    public void submitIdNumber(String iinNumber, String identityCardNumber) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.carservice.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        IinsAPI api = retrofit.create(IinsAPI.class);

        // The backend expects the keys iinNumber and identityCardNumber in the request body.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("iinNumber", iinNumber);
        jsonParams.put("identityCardNumber", identityCardNumber);

        // This fully qualified type is the same JSONResponce that is imported.
        Call<kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce> call = api.submitIdNumber(new DefaultQueryParameters().get(), jsonParams);

        call.enqueue(new Callback<JSONResponce>() {
            @Override
            public void onResponse(Call<JSONResponce> call, Response<JSONResponce> response) {
                // The usual three-way split: an error in the body, a body with no error, or a
                // non-2xx status.
                if (response.isSuccessful()){
                    if (response.body().getError() != null) {
                        submitNumberError.postValue(response.body().getError());
                    } else {
                        // Both holders get the same body, so the general observer and the penalty
                        // observer each see one delivery.
                        submitNumberResponse.postValue(response.body());
                        submitNumberResponseForPenalty.postValue(response.body());
                    }
                } else {
                    // A non-2xx status gets the generic error, with no success holder posted.
                    submitNumberError.postValue(new Error().getDefaultError());
                }
            }

            @Override
            public void onFailure(Call<JSONResponce> call, Throwable t) {
                // An unresolvable host is reported as no internet connection. All other failures
                // get the default error.
                if (t instanceof UnknownHostException) {
                    submitNumberError.postValue(new Error().getNoInternetConnectionError());
                } else {
                    submitNumberError.postValue(new Error().getDefaultError());
                }
            }
        });
    }
}
