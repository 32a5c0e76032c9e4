/*
 * Keeps insurance sales in the local Room database and runs two remote insurance requests, price
 * calculation and payment creation. The constructor takes the DAO from the shared AppDatabase and
 * caches its two LiveData queries once, so the getters always return the same instances. Insert,
 * update and delete calls go to small AsyncTask subclasses, so DAO work runs off the main thread
 * and the public methods return at once. Each network method builds its own client, enqueues the
 * call, and posts the outcome to exactly one of a response event or an error event, so callers
 * should observe both getters for an operation.
 */
package kz.raldanor.okauto.Reborn.Repositories;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;

import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kz.raldanor.okauto.Reborn.API.AppClasses.InsuranceSale.CalculateRequestModel;
import kz.raldanor.okauto.Reborn.API.AppClasses.InsuranceSale.CreateInsurancePaymentRequest;
import kz.raldanor.okauto.Reborn.API.BaseClasses.Error;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.API.Interfaces.InsuranceAPI;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.DefaultQueryParameters;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InsuranceSaleDAO;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.InsuranceSale;
import kz.raldanor.okauto.Reborn.Database.RoomDatabases.AppDatabase;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class InsuranceSaleRepository {

    /**
     * Built once in the constructor from DAO queries; Room refreshes them when the table changes,
     * so the write methods below need no extra notification.
     */
    private LiveData<List<InsuranceSale>> allInsuranceSales;
    private LiveData<InsuranceSale> insuranceSaleRequest;

    /**
     * Each result of calculatePrice goes to exactly one of calculateError or calculateResponse;
     * the createPayment pair below works the same way.
     */
    private SingleLiveEvent<Error> calculateError = new SingleLiveEvent<Error>();
    private SingleLiveEvent<Error> createPaymentError = new SingleLiveEvent<Error>();

    private SingleLiveEvent<JsonObject> calculateResponse = new SingleLiveEvent<JsonObject>();
    private SingleLiveEvent<JsonObject> createPaymentResponse = new SingleLiveEvent<JsonObject>();

    private InsuranceSaleDAO insuranceSaleDAO;

    /**
     * The Application is passed only to AppDatabase.getInstance, so the database is tied to the
     * application rather than to a screen.
     */
    public InsuranceSaleRepository(@NonNull Application application) {
        AppDatabase appDatabase = AppDatabase.getInstance(application);
        insuranceSaleDAO = appDatabase.insuranceSaleDAO();
        allInsuranceSales = insuranceSaleDAO.getAllInsurances();
        insuranceSaleRequest = insuranceSaleDAO.getInsuranceSaleRequest();
    }

    public void calculatePrice(CalculateRequestModel calculateRequestModel) {
        // A fresh client is built on every call, with 90-second connect, write and read limits; a
        // stalled request reaches onFailure only after one of these runs out.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS).readTimeout(90, TimeUnit.SECONDS).build();
        // Retrofit uses the first converter that accepts a type. The scalars converter handles
        // only strings, primitives and boxed types, so JSONResponce is parsed by Gson here
        // whatever the order.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.app.example/legacy/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        InsuranceAPI api = retrofit.create(InsuranceAPI.class);
        // The shared default query parameters go with the request, and the model is sent as the
        // body.
        Call<JSONResponce> call = api.calculatePrice(new DefaultQueryParameters().get(), calculateRequestModel);
        call.enqueue(new Callback<JSONResponce>() {
            @Override
            public void onResponse(Call<JSONResponce> call, Response<JSONResponce> response) {
                // There are three outcomes. A 2xx response with an error object posts that error.
                // A 2xx response without one posts only the data part. Any other status posts the
                // default error.
                if (response.isSuccessful()) {
                    JSONResponce jsonResponce = response.body();
                    if (jsonResponce.getError() != null) {
                        calculateError.postValue(jsonResponce.getError());
                    } else {
                        calculateResponse.postValue(jsonResponce.getData());
                    }
                } else {
                    calculateError.postValue(new Error().getDefaultError());
                }
            }
            @Override
            public void onFailure(Call<JSONResponce> call, Throwable t) {
                // UnknownHostException means the host name could not be resolved, which is the
                // usual sign of no network, so it maps to the no-connection error. Timeouts and
                // other failures get the default error.
                if (t instanceof UnknownHostException) {
                    calculateError.postValue(new Error().getNoInternetConnectionError());
                } else {
                    calculateError.postValue(new Error().getDefaultError());
                }
            }
        });
    }

    /**
     * This returns before the rows are gone; observers of getAllInsuranceSales see the empty list
     * once the background delete finishes.
     */
    public void clearAllData() {
        new DeleteAllInsuranceSaleAsyncTask(insuranceSaleDAO).execute();
    }

    /**
     * Follows the same steps as calculatePrice, but wraps the sale id in
     * CreateInsurancePaymentRequest and reports through the createPayment events.
     */
    public void createPayment(String insuranceSaleId) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS).readTimeout(90, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.app.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        InsuranceAPI api = retrofit.create(InsuranceAPI.class);
        Call<JSONResponce> call = api.createPayment(new DefaultQueryParameters().get(),
                new CreateInsurancePaymentRequest(insuranceSaleId));
        call.enqueue(new Callback<JSONResponce>() {
            @Override
            public void onResponse(Call<JSONResponce> call, Response<JSONResponce> response) {
                if (response.isSuccessful()) {
                    JSONResponce jsonResponce = response.body();
                    if (jsonResponce.getError() != null) {
                        createPaymentError.postValue(jsonResponce.getError());
                    } else {
                        createPaymentResponse.postValue(jsonResponce.getData());
                    }
                } else {
                    createPaymentError.postValue(new Error().getDefaultError());
                }
            }
            @Override
            public void onFailure(Call<JSONResponce> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    createPaymentError.postValue(new Error().getNoInternetConnectionError());
                } else {
                    createPaymentError.postValue(new Error().getDefaultError());
                }
            }
        });
    }

    /**
     * Runs in the background, so the row may still be present right after this returns.
     */
    public void delete(InsuranceSale insuranceSale) {
        new DeleteInsuranceSaleAsyncTask(insuranceSaleDAO).execute(insuranceSale);
    }

    public LiveData<List<InsuranceSale>> getAllInsuranceSales() {
        return allInsuranceSales;
    }

    public SingleLiveEvent<Error> getCalculateError() {
        return calculateError;
    }

    public SingleLiveEvent<JsonObject> getCalculateResponce() {
        return calculateResponse;
    }

    public SingleLiveEvent<Error> getCreatePaymentError() {
        return createPaymentError;
    }

    public SingleLiveEvent<JsonObject> getCreatePaymentResponse() {
        return createPaymentResponse;
    }

    public LiveData<InsuranceSale> getInsuranceSaleRequest() {
        return insuranceSaleRequest;
    }

    /**
     * Asynchronous; the background task stamps createdAt before the row is written.
     */
    public void insert(InsuranceSale insuranceSale) {
        new InsertInsuranceSaleAsyncTask(insuranceSaleDAO).execute(insuranceSale);
    }

    /**
     * Asynchronous; the DAO matches the row to update.
     */
    public void update(InsuranceSale insuranceSale) {
        new UpdateInsuranceSaleAsyncTask(insuranceSaleDAO).execute(insuranceSale);
    }

    /**
     * The nested tasks are static and hold only the DAO, so a pending task keeps no reference to
     * the repository.
     */
    private static class DeleteAllInsuranceSaleAsyncTask extends AsyncTask<Void, Void, Void> {
        private InsuranceSaleDAO insuranceSaleDAO;

        private DeleteAllInsuranceSaleAsyncTask(InsuranceSaleDAO insuranceSaleDAO) {
            this.insuranceSaleDAO = insuranceSaleDAO;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            insuranceSaleDAO.deleteAllInsurances();
            return null;
        }
    }

    private static class DeleteInsuranceSaleAsyncTask extends AsyncTask<InsuranceSale, Void, Void> {
        private InsuranceSaleDAO insuranceSaleDAO;

        private DeleteInsuranceSaleAsyncTask(InsuranceSaleDAO insuranceSaleDAO) {
            this.insuranceSaleDAO = insuranceSaleDAO;
        }

        @Override
        protected Void doInBackground(InsuranceSale... insuranceSales) {
            // Only the first argument is used; execute is always called with a single sale here.
            insuranceSaleDAO.delete(insuranceSales[0]);
            return null;
        }
    }

    private static class UpdateInsuranceSaleAsyncTask extends AsyncTask<InsuranceSale, Void, Void> {
        private InsuranceSaleDAO insuranceSaleDAO;

        private UpdateInsuranceSaleAsyncTask(InsuranceSaleDAO insuranceSaleDAO) {
            this.insuranceSaleDAO = insuranceSaleDAO;
        }

        @Override
        protected Void doInBackground(InsuranceSale... insuranceSales) {
            insuranceSaleDAO.update(insuranceSales[0]);
            return null;
        }
    }

    private static class InsertInsuranceSaleAsyncTask extends AsyncTask<InsuranceSale, Void, Void> {
        private InsuranceSaleDAO insuranceSaleDAO;

        private InsertInsuranceSaleAsyncTask(InsuranceSaleDAO insuranceSaleDAO) {
            this.insuranceSaleDAO = insuranceSaleDAO;
        }

        @Override
        protected Void doInBackground(InsuranceSale... insuranceSales) {
            // Sets createdAt to the moment of insertion, overwriting any value the caller set. It
            // changes the caller's object in place.
            insuranceSales[0].setCreatedAt(new Date());
            insuranceSaleDAO.insert(insuranceSales[0]);
            return null;
        }
    }
}
