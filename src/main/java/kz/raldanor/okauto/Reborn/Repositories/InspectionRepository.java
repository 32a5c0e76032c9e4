/*
 * Keeps local inspection records and inspection-related backend requests behind one object that
 * view models can observe. Database writes go through the DAO on AsyncTask background threads,
 * while the DAO's LiveData queries are fetched once in the constructor and handed out unchanged.
 * Each network method builds its own Retrofit client, enqueues one request and reports the outcome
 * by posting to a LiveData or SingleLiveEvent field, so callers observe the matching getter and
 * then trigger the request. The facility-list and inspection-list requests share one error event,
 * so an observer of it cannot tell which of the two failed.
 */
package kz.raldanor.okauto.Reborn.Repositories;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.raldanor.okauto.Reborn.API.AppClasses.InspectionFacilityModel;
import kz.raldanor.okauto.Reborn.API.AppClasses.InspectionResponceModel;
import kz.raldanor.okauto.Reborn.API.BaseClasses.ArrayResponce;
import kz.raldanor.okauto.Reborn.API.BaseClasses.Error;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.API.BaseClasses.PaymentResponce;
import kz.raldanor.okauto.Reborn.API.Interfaces.InspectionAPI;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.DefaultQueryParameters;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InspectionDAO;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Inspection;
import kz.raldanor.okauto.Reborn.Database.RoomDatabases.AppDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class InspectionRepository {

    private InspectionDAO inspectionDAO;
    /**
     * Together with the next two fields, queried once in the constructor; every caller gets these
     * same instances rather than starting a new query.
     */
    private LiveData<Inspection> promotedInspection;
    private LiveData<Inspection> rateAwaitedInspection;
    private LiveData<List<Inspection>> allInspections;
    /**
     * Payment creation reports through two events, one for errors and one for the successful
     * response, so an observer of one never receives the other's outcome.
     */
    private SingleLiveEvent<Error> inspectionPaymentCreationError = new SingleLiveEvent<>();
    private SingleLiveEvent<PaymentResponce> inspectionPaymentCreationResponse = new SingleLiveEvent<>();
    /**
     * Posted to by both getInspectionsListRequest and getInspectionFacilitiesListRequest.
     */
    private SingleLiveEvent<Error> getInspectionsListError= new SingleLiveEvent<>();
    private SingleLiveEvent<Error> getInspectionsRateError= new SingleLiveEvent<>();
    /**
     * After a successful rating this field and the next receive the same status string, letting
     * two separate observers each get it.
     */
    private SingleLiveEvent<String> getInspectionsRateResponce = new SingleLiveEvent<>();
    private SingleLiveEvent<String> getInspectionRateResponseForBottomSheet = new SingleLiveEvent<>();
    /**
     * Plain LiveData keeps the last posted list and hands it to observers that subscribe later,
     * unlike the event fields above.
     */
    private MutableLiveData<List<InspectionResponceModel>> getInspectionsListResponce = new MutableLiveData<>();
    private MutableLiveData<List<InspectionFacilityModel>> getInspectionFacilitiesListResponse = new MutableLiveData<>();

    /**
     * The DAO and its three query LiveData objects are taken here, so the getters below never
     * touch the database themselves.
     */
    public InspectionRepository(@NonNull Application application) {

        AppDatabase db = AppDatabase.getInstance(application);
        this.inspectionDAO = db.inspectionDAO();

        this.allInspections = inspectionDAO.getAllInspections();

        this.promotedInspection = inspectionDAO.getPromotedInspection();

        // The same "rateAwait" literal is passed when deleting in
        // DeleteLastRateAwaitedInspectionAsyncTask; changing one without the other would make the
        // observed row and the deleted rows differ.
        this.rateAwaitedInspection = inspectionDAO.getRateAwaitInspection("rateAwait");

    }

    /**
     * Converts an untyped response payload into typed objects by writing it back to JSON and
     * reading it as an array of the target class; for example, a payload of two JSON objects
     * becomes a two-element InspectionFacilityModel[] and then a list.
     */
    private <T> List<T> getObjectToList(Object object, Class<T[]> clazz) {
        String json = new Gson().toJson(object);
        // Arrays.asList gives a fixed-size list backed by the array, so observers cannot add or
        // remove elements.
        return Arrays.asList(new Gson().fromJson(json, clazz));
    }

    /**
     * Sends the inspection's identifying data to create a payment; the result arrives later on
     * inspectionPaymentCreationError or inspectionPaymentCreationResponse, never as a return
     * value.
     */
    public void createPayment (Inspection inspection) {

        // A new client is built per request; the scalars converter is listed first so plain String
        // and primitive types use it, and everything else falls through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.service.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        InspectionAPI inspectionAPI = retrofit.create(InspectionAPI.class);

        Map<String, Object> requestBody = new HashMap<>();
        // Only spaces are removed, so "123 ABC 02" is sent as "123ABC02".
        requestBody.put("carNumber", inspection.getCarNumber().replace(" ", ""));
        // Every non-digit is stripped, so "+7 (701) 123-45-67" becomes "77011234567".
        requestBody.put("phone", inspection.getPhone().replaceAll("[^\\d]", ""));
        requestBody.put("type", "inspection");
        requestBody.put("iin", inspection.getIin());
        // Always sent as an empty string; the Inspection's own data is not consulted for this key.
        requestBody.put("carTechPassport", "");

        inspectionAPI.createPayment(new DefaultQueryParameters().get(),requestBody).enqueue(new Callback<PaymentResponce>() {

            @Override
            public void onFailure(Call<PaymentResponce> call, Throwable t) {
                // A host lookup failure is reported as the no-connection error; any other
                // transport failure maps to the default error.
                if (t instanceof UnknownHostException) {
                    inspectionPaymentCreationError.postValue(new Error().getNoInternetConnectionError());
                } else {
                    inspectionPaymentCreationError.postValue(new Error().getDefaultError());
                }
            }

            @Override
            public void onResponse(Call<PaymentResponce> call, Response<PaymentResponce> response) {
                // A 2xx reply can still carry an error object in its body, which is forwarded as
                // is and stops the success post; non-2xx replies get the default error.
                if (response.isSuccessful()) {
                    if(response.body().getError() != null) {
                        inspectionPaymentCreationError.postValue(response.body().getError());
                        return;
                    }
                    inspectionPaymentCreationResponse.postValue(response.body());
                } else {
                    inspectionPaymentCreationError.postValue(new Error().getDefaultError());
                }
            }

        });

    }

    /**
     * Runs the DAO delete off the main thread; like the other write methods it must be called on
     * the main thread, as AsyncTask.execute requires, and the default executor runs queued tasks
     * one at a time in submission order.
     */
    public void delete(Inspection inspection) {
        InspectionRepository.DeleteInspectionAsyncTask inspectionAsyncTask = new InspectionRepository.DeleteInspectionAsyncTask(inspectionDAO);
        inspectionAsyncTask.execute(inspection);
    }

    /**
     * Takes no argument: the rows to remove are chosen inside the DAO by the "rateAwait" literal.
     */
    public void deleteLastRateAwaitedInspection () {

        InspectionRepository.DeleteLastRateAwaitedInspectionAsyncTask deleteLastRateAwaitedInspectionAsyncTask = new InspectionRepository.DeleteLastRateAwaitedInspectionAsyncTask(inspectionDAO);
        deleteLastRateAwaitedInspectionAsyncTask.execute();

    }

    public void deletePromotedInspection() {
        InspectionRepository.DeletePromotedInspectionAsyncTask deletePromotedInspectionAsyncTask = new InspectionRepository.DeletePromotedInspectionAsyncTask(inspectionDAO);
        deletePromotedInspectionAsyncTask.execute();
    }

    public LiveData<List<Inspection>> getAllInspections() {
        return allInspections;
    }

    /**
     * The result goes to getInspectionFacilitiesListResponse, but failures go to
     * getInspectionsListError, shared with getInspectionsListRequest.
     */
    public void getInspectionFacilitiesListRequest() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.service.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        InspectionAPI inspectionAPI = retrofit.create(InspectionAPI.class);

        inspectionAPI.getInspectionFacilities(new DefaultQueryParameters().get()).enqueue(new Callback<ArrayResponce>() {

            @Override
            public void onFailure(Call<ArrayResponce> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    getInspectionsListError.postValue(new Error().getNoInternetConnectionError());
                } else {
                    getInspectionsListError.postValue(new Error().getDefaultError());
                }
            }

            @Override
            public void onResponse(Call<ArrayResponce> call, Response<ArrayResponce> response) {
                if (response.isSuccessful()) {
                    if(response.body().getError() != null) {
                        getInspectionsListError.postValue(response.body().getError());
                        return;
                    }
                    // The body's data is converted through getObjectToList because its declared
                    // type is not a typed list.
                    List<InspectionFacilityModel> ArrayResponce = getObjectToList(response.body().getData(), InspectionFacilityModel[].class);
                    getInspectionFacilitiesListResponse.postValue(ArrayResponce);
                } else {
                    getInspectionsListError.postValue(new Error().getDefaultError());
                }
            }

        });
    }

    public MutableLiveData<List<InspectionFacilityModel>> getInspectionFacilitiesListResponse() {
        return getInspectionFacilitiesListResponse;
    }

    public SingleLiveEvent<Error> getInspectionPaymentCreationError() {
        return inspectionPaymentCreationError;
    }

    public SingleLiveEvent<PaymentResponce> getInspectionPaymentCreationResponse() {
        return inspectionPaymentCreationResponse;
    }

    public SingleLiveEvent<String> getInspectionRateResponseForBottomSheet() {
        return getInspectionRateResponseForBottomSheet;
    }

    public SingleLiveEvent<Error> getInspectionsListError() {
        return getInspectionsListError;
    }

    /**
     * Same flow as the facilities request, but successful data is converted to
     * InspectionResponceModel objects and posted to getInspectionsListResponce.
     */
    public void getInspectionsListRequest() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.service.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        InspectionAPI inspectionAPI = retrofit.create(InspectionAPI.class);

        inspectionAPI.getInspections(new DefaultQueryParameters().get()).enqueue(new Callback<ArrayResponce>() {

            @Override
            public void onFailure(Call<ArrayResponce> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    getInspectionsListError.postValue(new Error().getNoInternetConnectionError());
                } else {
                    getInspectionsListError.postValue(new Error().getDefaultError());
                }
            }

            @Override
            public void onResponse(Call<ArrayResponce> call, Response<ArrayResponce> response) {
                if (response.isSuccessful()) {
                    if(response.body().getError() != null) {
                        getInspectionsListError.postValue(response.body().getError());
                        return;
                    }
                    List<InspectionResponceModel> ArrayResponce = getObjectToList(response.body().getData(), InspectionResponceModel[].class);
                    getInspectionsListResponce.postValue(ArrayResponce);
                } else {
                    getInspectionsListError.postValue(new Error().getDefaultError());
                }
            }

        });
    }

    public MutableLiveData<List<InspectionResponceModel>> getInspectionsListResponce() {
        return getInspectionsListResponce;
    }

    public SingleLiveEvent<Error> getInspectionsRateError() {
        return getInspectionsRateError;
    }

    public SingleLiveEvent<String> getInspectionsRateResponce() {
        return getInspectionsRateResponce;
    }

    public LiveData<Inspection> getPromotedInspection() {
        return promotedInspection;
    }

    public LiveData<Inspection> getRateAwaitedInspection() {
        return rateAwaitedInspection;
    }

    /**
     * The inserted object gets its creation time set on the background thread just before the DAO
     * insert.
     */
    public void insert(Inspection inspection) {
        InspectionRepository.InsertInspectionAsyncTask inspectionAsyncTask = new InspectionRepository.InsertInspectionAsyncTask(inspectionDAO);
        inspectionAsyncTask.execute(inspection);
    }

    /**
     * Sends the id and rating value as a map body; both boxed values go into the map unchanged,
     * with no range check here.
     */
    public void rateInspection (Integer id, Integer rate) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.service.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        InspectionAPI inspectionAPI = retrofit.create(InspectionAPI.class);

        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("id", id);
        requestBody.put("rate", rate);

        inspectionAPI.rateInspection(new DefaultQueryParameters().get(), requestBody).enqueue(new Callback<JSONResponce>() {

            @Override
            public void onFailure(Call<JSONResponce> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    getInspectionsRateError.postValue(new Error().getNoInternetConnectionError());
                } else {
                    getInspectionsRateError.postValue(new Error().getDefaultError());
                }
            }

            @Override
            public void onResponse(Call<JSONResponce> call, Response<JSONResponce> response) {
                if (response.isSuccessful()) {
                    if(response.body().getError() != null) {
                        getInspectionsRateError.postValue(response.body().getError());
                        return;
                    }
                    // The same status is posted to both rating events so that two distinct
                    // observers are each notified.
                    getInspectionsRateResponce.postValue(response.body().getStatus());
                    getInspectionRateResponseForBottomSheet.postValue(response.body().getStatus());
                } else {
                    getInspectionsRateError.postValue(new Error().getDefaultError());
                }
            }

        });
    }

    public void update(Inspection inspection) {
        InspectionRepository.UpdateInspectionAsyncTask inspectionAsyncTask = new InspectionRepository.UpdateInspectionAsyncTask(inspectionDAO);
        inspectionAsyncTask.execute(inspection);
    }

    /**
     * Static so the task holds only the DAO and no reference to the repository; only the first
     * passed Inspection is used.
     */
    private static class UpdateInspectionAsyncTask extends AsyncTask<Inspection, Void, Void> {

        private InspectionDAO inspectionDAO;

        private UpdateInspectionAsyncTask (InspectionDAO inspectionDAO) {
            this.inspectionDAO = inspectionDAO;
        }

        @Override
        protected Void doInBackground(Inspection... inspections) {
            inspectionDAO.update(inspections[0]);
            return null;
        }

    }

    private static class InsertInspectionAsyncTask extends AsyncTask<Inspection, Void, Void> {

        private InspectionDAO inspectionDAO;

        private InsertInspectionAsyncTask (InspectionDAO inspectionDAO) {
            this.inspectionDAO = inspectionDAO;
        }

        @Override
        protected Void doInBackground(Inspection... inspections) {
            Inspection currentInspection = inspections[0];
            // Overwrites any createdAt already set, and does so on the caller's own object, which
            // therefore changes after insert returns.
            currentInspection.setCreatedAt(new Date());
            inspectionDAO.insert(currentInspection);
            return null;
        }

    }

    private static class DeleteInspectionAsyncTask extends AsyncTask<Inspection, Void, Void> {

        private InspectionDAO inspectionDAO;

        private DeleteInspectionAsyncTask(InspectionDAO inspectionDAO) {
            this.inspectionDAO = inspectionDAO;
        }

        @Override
        protected Void doInBackground(Inspection... inspections) {
            inspectionDAO.delete(inspections[0]);
            return null;
        }

    }

    /**
     * Takes no parameters; the query literal is fixed inside doInBackground.
     */
    private static class DeleteLastRateAwaitedInspectionAsyncTask extends AsyncTask<Void, Void, Void> {

        private InspectionDAO inspectionDAO;

        private DeleteLastRateAwaitedInspectionAsyncTask(InspectionDAO inspectionDAO) {
            this.inspectionDAO = inspectionDAO;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            inspectionDAO.deleteLastRateAwaitInspection("rateAwait");
            return null;
        }
    }

    /**
     * Removes through a dedicated DAO method rather than by object, so the caller does not need
     * the promoted Inspection instance.
     */
    private static class DeletePromotedInspectionAsyncTask extends AsyncTask<Void, Void, Void> {

        private InspectionDAO inspectionDAO;

        private DeletePromotedInspectionAsyncTask(InspectionDAO inspectionDAO) {
            this.inspectionDAO = inspectionDAO;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            inspectionDAO.deletePromotedInspections();
            return null;
        }
    }

}
