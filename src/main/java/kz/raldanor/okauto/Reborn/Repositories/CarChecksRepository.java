/*
 * Talks to the backend for two separate car features, creating a payment and looking up a car
 * model by number, through Retrofit. Each feature has its own result and error holders, so an
 * error in one never reaches the other's observers. The model lookup posts to SingleLiveEvent
 * holders, while payment results go to plain MutableLiveData, which replays the last value to new
 * observers. Each request builds a fresh Retrofit client, enqueues asynchronously, and sorts the
 * response into success, error-in-body, non-2xx or network failure. The lookup also reports
 * YandexMetrica events.
 */
package kz.raldanor.okauto.Reborn.Repositories;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.yandex.metrica.YandexMetrica;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import kz.raldanor.okauto.Reborn.API.BaseClasses.Error;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.API.BaseClasses.PaymentResponce;
import kz.raldanor.okauto.Reborn.API.Interfaces.CarCheckAPI;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.DefaultQueryParameters;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CarChecksRepository {

    private static final String TAG = "CarChecksRepository";

    /**
     * Holds the raw JSON object returned for a car-number lookup, posted only when the response
     * body carries no error.
     */
    private SingleLiveEvent<JsonObject> carModelMutableLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<Error> errorMutableLiveData = new SingleLiveEvent<>();

    /**
     * Payment results and payment errors are kept apart from the lookup holders, so observers of
     * one flow never see the other flow's outcome.
     */
    private MutableLiveData<PaymentResponce> paymentMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Error> paymentErrorMutableLiveData = new MutableLiveData<>();

    /**
     * amount must be non-null, since it is converted with toString.
     */
    public void createPayment(String carNumber, Integer amount, Integer periodInMonths) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.carservice.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        CarCheckAPI api = retrofit.create(CarCheckAPI.class);

        Map<String, Object> jsonParams = new HashMap<>();
        // amount is sent as a string while periodInMonths stays a number; for example, 1500 and 3
        // go out as "1500" and 3. type is always the same fixed text.
        jsonParams.put("carNumber", carNumber);
        jsonParams.put("amount", amount.toString());
        jsonParams.put("periodInMonths", periodInMonths);
        jsonParams.put("type", "penalty notifications by car");

        Call<PaymentResponce> call = api.createPayment(new DefaultQueryParameters().get(), jsonParams);
        call.enqueue(new Callback<PaymentResponce>() {
            @Override
            public void onResponse(Call<PaymentResponce> call, Response<PaymentResponce> response) {
                // The whole body, not only its data, is posted on success, so observers get every
                // field of PaymentResponce.
                if (response.isSuccessful()){
                    if (response.body().getError() != null) {
                        paymentErrorMutableLiveData.postValue(response.body().getError());
                    } else {
                        paymentMutableLiveData.postValue(response.body());
                    }
                } else {
                    // A non-2xx reply gets the generic error, since no error body is parsed here.
                    paymentErrorMutableLiveData.postValue(new Error().getDefaultError());
                }
            }

            @Override
            public void onFailure(Call<PaymentResponce> call, Throwable t) {
                // A host that can't be resolved is shown as no internet; any other failure is
                // generic.
                if (t instanceof UnknownHostException) {
                    paymentErrorMutableLiveData.postValue(new Error().getNoInternetConnectionError());
                } else {
                    paymentErrorMutableLiveData.postValue(new Error().getDefaultError());
                }
            }
        });
    }

    public SingleLiveEvent<JsonObject> getCarModelMutableLiveData(){
        return carModelMutableLiveData;
    }

    /**
     * number is sent under the key "number", alongside the default query parameters.
     */
    public void getCarModelRequest(String number) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.carservice.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        CarCheckAPI api = retrofit.create(CarCheckAPI.class);
        // The attempt event fires before the request and the success event only after data is
        // posted. The gap between their counts therefore covers body errors, HTTP errors and
        // network failures.
        YandexMetrica.reportEvent("addCarNumberEvent");
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("number", number);

        Call<JSONResponce> call = api.getCarModel(new DefaultQueryParameters().get(), jsonParams);
        call.enqueue(new Callback<JSONResponce>() {
            @Override
            public void onResponse(Call<JSONResponce> call, Response<JSONResponce> response) {
                if (response.isSuccessful()){
                    if (response.body().getError() != null) {
                        errorMutableLiveData.postValue(response.body().getError());
                    } else {
                        // Only getData() is posted, so any other fields of the body are dropped.
                        carModelMutableLiveData.postValue(response.body().getData());
                        YandexMetrica.reportEvent("addCarNumberSuccessEvent");
                    }
                } else {
                    // An HTTP error status gets the generic error.
                    errorMutableLiveData.postValue(new Error().getDefaultError());
                }
            }

            @Override
            public void onFailure(Call<JSONResponce> call, Throwable t) {
                // Same failure mapping as the payment call, but the error is posted to the
                // lookup's error holder.
                if (t instanceof UnknownHostException) {
                    errorMutableLiveData.postValue(new Error().getNoInternetConnectionError());
                } else {
                    errorMutableLiveData.postValue(new Error().getDefaultError());
                }
            }
        });
    }

    public SingleLiveEvent<Error> getErrorMutableLiveData() {
        return errorMutableLiveData;
    }

    public MutableLiveData<Error> getPaymentErrorMutableLiveData() {
        return paymentErrorMutableLiveData;
    }

    public MutableLiveData<PaymentResponce> getPaymentMutableLiveData() {
        return paymentMutableLiveData;
    }
}
