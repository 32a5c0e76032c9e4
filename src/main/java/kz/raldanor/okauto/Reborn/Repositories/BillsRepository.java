/*
 * Requests the bill list from the backend over Retrofit and exposes the outcome through two
 * LiveData holders, one for the list and one for errors. getBillsListRequest builds a fresh
 * Retrofit client on each call and enqueues the request asynchronously. The callback then posts
 * either the converted list or an Error. Because the values are posted rather than returned,
 * callers observe the holders from the getters. A late observer still receives the latest posted
 * value.
 */
package kz.raldanor.okauto.Reborn.Repositories;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import kz.raldanor.okauto.Reborn.API.AppClasses.Bill;
import kz.raldanor.okauto.Reborn.API.BaseClasses.ArrayResponce;
import kz.raldanor.okauto.Reborn.API.BaseClasses.Error;
import kz.raldanor.okauto.Reborn.API.Interfaces.BillsAPI;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.DefaultQueryParameters;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BillsRepository {

    private static final String TAG = "BillsRepository";

    private MutableLiveData<List<Bill>> billsListMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Error> errorMutableLiveData = new MutableLiveData<>();

    /**
     * Gson serializes the untyped payload back to JSON and parses that text as clazz, turning a
     * generic parsed structure into typed objects; for example, a list of maps becomes Bill[] and
     * then List<Bill>. The list Arrays.asList returns has a fixed size.
     */
    private <T> List<T> getObjectToList(Object object, Class<T[]> clazz){
        String result = new Gson().toJson(object);
        T[] array = new Gson().fromJson(result, clazz);
        return Arrays.asList(array);
    }

    public MutableLiveData<List<Bill>> getBillsListMutableLiveData() {
        return billsListMutableLiveData;
    }

    public void getBillsListRequest(){
        // Retrofit tries converters in the order added, so scalars handles plain String bodies and
        // Gson handles the rest.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.carservice.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BillsAPI api = retrofit.create(BillsAPI.class);
        Call<ArrayResponce> call = api.getBills(new DefaultQueryParameters().get());
        call.enqueue(new Callback<ArrayResponce>() {
            @Override
            public void onResponse(Call<ArrayResponce> call, Response<ArrayResponce> response) {
                // There are three outcomes. A 2xx with an error in the body posts that error, a
                // 2xx without one posts the list, and a non-2xx posts the default error.
                if (response.isSuccessful()){
                    if (response.body().getError() != null) {
                        errorMutableLiveData.postValue(response.body().getError());
                    } else {
                        List<Bill> billsResponse = getObjectToList(response.body().getData(), Bill[].class);
                        billsListMutableLiveData.postValue(billsResponse);
                    }
                } else {
                    errorMutableLiveData.postValue(new Error().getDefaultError());
                }
            }

            @Override
            public void onFailure(Call<ArrayResponce> call, Throwable t) {
                // An UnknownHostException, where the host name can't be resolved, is reported as
                // the no-internet error. Every other failure becomes the default error.
                if (t instanceof UnknownHostException) {
                    errorMutableLiveData.postValue(new Error().getNoInternetConnectionError());
                } else {
                    errorMutableLiveData.postValue(new Error().getDefaultError());
                }
            }
        });
    }

    public MutableLiveData<Error> getErrorMutableLiveData() {
        return errorMutableLiveData;
    }
}
