/*
 * Declares the Room operations on insurance_table: single-row writes, a delete of all rows, and a
 * LiveData list of every row with the newest createdAt first.
 */
package kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Insurance;

@Dao
public interface InsuranceDAO {

    /**
     * REPLACE deletes any row whose key clashes with the new one and then inserts, instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Insurance insurance);

    @Update
    void update(Insurance insurance);

    @Delete
    void delete(Insurance insurance);

    @Query("DELETE FROM insurance_table")
    void deleteAllInsurances();

    @Query("SELECT * FROM insurance_table ORDER BY createdAt DESC")
    LiveData<List<Insurance>> getAllInsurances();
}
