/*
 * Handles two payment requests for penalties: a commission lookup and the creation of a penalty
 * payment. The class is used through a lazily created shared instance, so its result events are
 * shared by every caller. Each request builds its own Retrofit client, sends a map payload with
 * the default query parameters, and posts the outcome to its own pair of success and error events.
 */
package kz.raldanor.okauto.Reborn.Repositories;

import com.google.gson.JsonObject;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kz.raldanor.okauto.Reborn.API.BaseClasses.Error;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.API.BaseClasses.PaymentResponce;
import kz.raldanor.okauto.Reborn.API.Interfaces.PaymentAPI;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.DefaultQueryParameters;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PaymentRepository {

    private static PaymentRepository instance = null;

    /**
     * commissionResponse and errorResponse report comissionAccount; the paymentMutableLiveData
     * pair reports createPenaltyPayment.
     */
    private SingleLiveEvent<JsonObject> commissionResponse = new SingleLiveEvent<JsonObject>();
    private SingleLiveEvent<Error> errorResponse = new SingleLiveEvent<Error>();
    private SingleLiveEvent<Error> paymentErrorMutableLiveData = new SingleLiveEvent<Error>();
    private SingleLiveEvent<PaymentResponce> paymentMutableLiveData = new SingleLiveEvent<PaymentResponce>();

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized PaymentRepository getInstance() {
        if (instance == null) {
            instance = new PaymentRepository();
        }
        return instance;
    }

    public void comissionAccount(ArrayList<String> checkedPenalties, String checkId) {
        // No OkHttp client is given, so Retrofit's default client and its default timeouts apply,
        // unlike the 90-second client used for insurance calls.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.app.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        PaymentAPI api = retrofit.create(PaymentAPI.class);
        Map<String, Object> payload = new HashMap<>();
        // The list is sent as its toString form, not as a JSON array. A list holding a and b
        // becomes the single string "[a, b]".
        payload.put("penalties", checkedPenalties.toString());
        payload.put("checkId", checkId);
        Call<JSONResponce> call = api.getPenaltyCommission(new DefaultQueryParameters().get(), payload);
        call.enqueue(new Callback<JSONResponce>() {
            @Override
            public void onResponse(Call<JSONResponce> call, Response<JSONResponce> response) {
                if (response.isSuccessful()) {
                    JSONResponce jsonResponce = response.body();
                    // A 2xx response carrying an error posts that error; otherwise only the data
                    // object is posted. A non-2xx status posts the default error.
                    if (jsonResponce.getError() != null) {
                        errorResponse.postValue(jsonResponce.getError());
                    } else {
                        commissionResponse.postValue(jsonResponce.getData());
                    }
                } else {
                    errorResponse.postValue(new Error().getDefaultError());
                }
            }

            @Override
            public void onFailure(Call<JSONResponce> call, Throwable t) {
                // An unresolvable host maps to the no-connection error; every other failure maps
                // to the default error.
                if (t instanceof UnknownHostException) {
                    errorResponse.postValue(new Error().getNoInternetConnectionError());
                } else {
                    errorResponse.postValue(new Error().getDefaultError());
                }
            }
        });
    }

    public void createPenaltyPayment(String penaltyLogId, ArrayList<String> checkedPenalties, String iin) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.app.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        PaymentAPI api = retrofit.create(PaymentAPI.class);
        Map<String, Object> payload = new HashMap<>();
        payload.put("iin", iin);
        payload.put("penaltyLogId", penaltyLogId);
        // The penalties use the same "[a, b]" string form as in the commission request.
        payload.put("penalties", checkedPenalties.toString());
        // The provider field is always the fixed value "alfa"; callers cannot choose it.
        payload.put("provider", "alfa");
        Call<PaymentResponce> call = api.createPenaltyPayment(new DefaultQueryParameters().get(), payload);
        call.enqueue(new Callback<PaymentResponce>() {
            @Override
            public void onResponse(Call<PaymentResponce> call, Response<PaymentResponce> response) {
                if (response.isSuccessful()) {
                    // PaymentResponce carries its own error field. On success the whole response
                    // body is posted, not just a data part.
                    if (response.body().getError() != null) {
                        paymentErrorMutableLiveData.postValue(response.body().getError());
                    } else {
                        paymentMutableLiveData.postValue(response.body());
                    }
                } else {
                    paymentErrorMutableLiveData.postValue(new Error().getDefaultError());
                }
            }

            @Override
            public void onFailure(Call<PaymentResponce> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    paymentErrorMutableLiveData.postValue(new Error().getNoInternetConnectionError());
                } else {
                    paymentErrorMutableLiveData.postValue(new Error().getDefaultError());
                }
            }
        });
    }

    public SingleLiveEvent<JsonObject> getCommissionResponse() {
        return commissionResponse;
    }

    public SingleLiveEvent<Error> getErrorResponse() {
        return errorResponse;
    }

    public SingleLiveEvent<Error> getPaymentErrorMutableLiveData() {
        return paymentErrorMutableLiveData;
    }

    public SingleLiveEvent<PaymentResponce> getPaymentMutableLiveData() {
        return paymentMutableLiveData;
    }
}
