/*
 * Room contract for car_table from which CarDAO_Impl is built: single-row writes, a newest-first
 * observable list, an observable lookup by number and a blocking count.
 */
package kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car;

@Dao
public interface CarDAO {

    @Insert
    void insert(Car car);

    @Update
    void update(Car car);

    @Delete
    void delete(Car car);

    @Query("SELECT * FROM car_table ORDER BY createdAt DESC")
    LiveData<List<Car>> getAllCars();

    /**
     * LIKE treats the argument as a pattern, so % and _ in it act as wildcards and ASCII letters
     * match regardless of case; isCarExists matches the same way.
     */
    @Query("SELECT * FROM car_table where carNumber LIKE :carNumber LIMIT 1")
    LiveData<Car> getCarByCarNumber(String carNumber);

    @Query("SELECT COUNT (*) FROM car_table where carNumber LIKE :carNumber")
    Integer isCarExists(String carNumber);
}
