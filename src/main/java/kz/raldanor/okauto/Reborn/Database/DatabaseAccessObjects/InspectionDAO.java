/*
 * Declares the Room operations on inspection_table: single-object insert, update and delete,
 * LiveData reads of the newest matching or promoted inspection, all inspections newest first, and
 * bulk deletes.
 */
package kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Inspection;

@Dao
public interface InspectionDAO {

    @Insert
    void insert(Inspection inspection);

    @Update
    void update(Inspection inspection);

    @Delete
    void delete(Inspection inspection);

    /**
     * Status is matched with LIKE, and the newest inspection by createdAt is returned.
     */
    @Query("SELECT * FROM inspection_table WHERE status LIKE :status ORDER BY createdAt DESC LIMIT 1")
    LiveData<Inspection> getRateAwaitInspection(String status);

    @Query("SELECT * FROM inspection_table WHERE isPromoted = 1 ORDER BY createdAt DESC LIMIT 1")
    LiveData<Inspection> getPromotedInspection();

    @Query("SELECT * FROM inspection_table ORDER BY createdAt DESC")
    LiveData<List<Inspection>> getAllInspections();

    /**
     * Deletes only the single newest inspection whose status matches; older matches remain.
     */
    @Query("DELETE FROM inspection_table WHERE id = (SELECT id FROM inspection_table WHERE status LIKE :status ORDER BY createdAt DESC LIMIT 1)")
    void deleteLastRateAwaitInspection(String status);

    @Query("DELETE FROM inspection_table WHERE isPromoted = 1")
    void deletePromotedInspections();

}
