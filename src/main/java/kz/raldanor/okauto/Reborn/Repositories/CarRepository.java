/*
 * Gives the rest of the app access to stored cars through the Room CarDAO. Inserts, updates and
 * deletes each run in their own AsyncTask, so they finish later on a background thread and return
 * nothing to the caller. Reads come back as LiveData, which Room refreshes when the table changes.
 * isCarExists calls the DAO on the caller's thread and returns at once.
 */
package kz.raldanor.okauto.Reborn.Repositories;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.CarDAO;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car;
import kz.raldanor.okauto.Reborn.Database.RoomDatabases.AppDatabase;

public class CarRepository {

    private CarDAO carDAO;
    private LiveData<List<Car>> allCars;

    public CarRepository(Application application) {
        // The DAO comes from the database returned by AppDatabase.getInstance for this
        // application.
        AppDatabase database = AppDatabase.getInstance(application);
        carDAO = database.carDAO();
        // The all-cars query is set up once here, so every getAllCars call returns the same
        // LiveData object.
        allCars = carDAO.getAllCars();
    }

    public void insert(Car car) {
        new InsertCarAsyncTask(carDAO).execute(car);
    }

    public void update(Car car) {
        new UpdateCarAsyncTask(carDAO).execute(car);
    }

    public void delete(Car car) {
        new DeleteCarAsyncTask(carDAO).execute(car);
    }

    public LiveData<List<Car>> getAllCars() {
        return allCars;
    }

    public LiveData<Car> getCarByCarNumber(String carNumber){
        return carDAO.getCarByCarNumber(carNumber);
    }

    /**
     * Returns true when the DAO's count for carNumber is above zero. The query runs synchronously
     * on the calling thread.
     */
    public Boolean isCarExists(String carNumber) {
        if (carDAO.isCarExists(carNumber) > 0 ) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Each task is static and keeps only the DAO, so it holds no reference to the repository.
     */
    private static class InsertCarAsyncTask extends AsyncTask<Car, Void, Void> {
        private CarDAO carDAO;

        private InsertCarAsyncTask(CarDAO carDAO) {
            this.carDAO = carDAO;
        }

        @Override
        protected Void doInBackground(Car... cars) {
            // Only the first argument is used. Extra cars are ignored, and executing with none
            // throws.
            Car car = cars[0];
            // Whatever createdAt the caller set is overwritten with the current time.
            car.setCreatedAt(new Date()); // add car created date as Now
            carDAO.insert(car);
            return null;
        }
    }

    private static class UpdateCarAsyncTask extends AsyncTask<Car, Void, Void> {
        private CarDAO carDAO;

        private UpdateCarAsyncTask(CarDAO carDAO) {
            this.carDAO = carDAO;
        }

        @Override
        protected Void doInBackground(Car... cars) {
            // Like insert, only cars[0] is written. No timestamp is changed here.
            carDAO.update(cars[0]);
            return null;
        }
    }

    private static class DeleteCarAsyncTask extends AsyncTask<Car, Void, Void> {
        private CarDAO carDAO;

        private DeleteCarAsyncTask(CarDAO carDAO) {
            this.carDAO = carDAO;
        }

        @Override
        protected Void doInBackground(Car... cars) {
            // Only the first car passed is deleted.
            carDAO.delete(cars[0]);
            return null;
        }
    }

}
