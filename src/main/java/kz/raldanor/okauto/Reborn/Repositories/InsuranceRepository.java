/*
 * Keeps local insurance records behind one object: the constructor fetches the DAO and its
 * all-insurances LiveData once, and insert, update, delete and delete-all each run a single DAO
 * call in an AsyncTask background thread. The public write methods must be called on the main
 * thread, as AsyncTask.execute requires, and the default executor runs queued tasks one at a time
 * in submission order.
 */
package kz.raldanor.okauto.Reborn.Repositories;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InsuranceDAO;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Insurance;
import kz.raldanor.okauto.Reborn.Database.RoomDatabases.AppDatabase;

public class InsuranceRepository {

    private InsuranceDAO insuranceDAO;
    /**
     * Queried once in the constructor and returned as the same instance to every caller.
     */
    private LiveData<List<Insurance>> allInsurances;

    public InsuranceRepository (Application application) {

        AppDatabase db = AppDatabase.getInstance(application);
        this.insuranceDAO = db.insuranceDAO();
        this.allInsurances = insuranceDAO.getAllInsurances();

    }

    public void delete(Insurance insurance) {
        InsuranceRepository.DeleteInsuranceAsyncTask insuranceAsyncTask = new InsuranceRepository.DeleteInsuranceAsyncTask(insuranceDAO);
        insuranceAsyncTask.execute(insurance);
    }

    public void deleteAllInsurances() {
        InsuranceRepository.DeleteAllInsurancesAsyncTask deleteAllInsurancesAsyncTask = new InsuranceRepository.DeleteAllInsurancesAsyncTask(insuranceDAO);
        deleteAllInsurancesAsyncTask.execute();
    }

    public LiveData<List<Insurance>> getAllInsurances() {
        return allInsurances;
    }

    /**
     * Before the DAO insert, the background task stamps the passed object with the current time as
     * its creation date.
     */
    public void insert(Insurance insurance) {
        InsuranceRepository.InsertInsuranceAsyncTask insuranceAsyncTask = new InsuranceRepository.InsertInsuranceAsyncTask(insuranceDAO);
        insuranceAsyncTask.execute(insurance);
    }

    public void update(Insurance insurance) {
        InsuranceRepository.UpdateInsuranceAsyncTask insuranceAsyncTask = new InsuranceRepository.UpdateInsuranceAsyncTask(insuranceDAO);
        insuranceAsyncTask.execute(insurance);
    }

    /**
     * Static so the task keeps only the DAO and no reference to the repository; only the first
     * passed Insurance is used.
     */
    private static class UpdateInsuranceAsyncTask extends AsyncTask<Insurance, Void, Void> {

        private InsuranceDAO insuranceDAO;

        private UpdateInsuranceAsyncTask (InsuranceDAO insuranceDAO) {
            this.insuranceDAO = insuranceDAO;
        }

        @Override
        protected Void doInBackground(Insurance... insurances) {
            insuranceDAO.update(insurances[0]);
            return null;
        }

    }

    private static class InsertInsuranceAsyncTask extends AsyncTask<Insurance, Void, Void> {

        private InsuranceDAO insuranceDAO;

        private InsertInsuranceAsyncTask (InsuranceDAO insuranceDAO) {
            this.insuranceDAO = insuranceDAO;
        }

        @Override
        protected Void doInBackground(Insurance... insurances) {
            Insurance currentInsurance = insurances[0];
            // Replaces any createdAt already on the object, and the caller's own instance is the
            // one modified.
            currentInsurance.setCreatedAt(new Date());
            insuranceDAO.insert(currentInsurance);
            return null;
        }

    }

    private static class DeleteInsuranceAsyncTask extends AsyncTask<Insurance, Void, Void> {

        private InsuranceDAO insuranceDAO;

        private DeleteInsuranceAsyncTask(InsuranceDAO insuranceDAO) {
            this.insuranceDAO = insuranceDAO;
        }

        @Override
        protected Void doInBackground(Insurance... insurances) {
            insuranceDAO.delete(insurances[0]);
            return null;
        }

    }

    /**
     * Declared with Insurance parameters but executed with none; doInBackground ignores its
     * arguments and clears every row through the DAO.
     */
    private static class DeleteAllInsurancesAsyncTask extends AsyncTask<Insurance, Void, Void> {

        private InsuranceDAO insuranceDAO;

        private DeleteAllInsurancesAsyncTask(InsuranceDAO insuranceDAO) {
            this.insuranceDAO = insuranceDAO;
        }

        @Override
        protected Void doInBackground(Insurance... insurances) {
            insuranceDAO.deleteAllInsurances();
            return null;
        }

    }

}
