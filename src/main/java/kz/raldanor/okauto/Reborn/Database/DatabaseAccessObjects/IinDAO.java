/*
 * Declares the Room operations on iin_table: single-row writes for Iin, bulk updates that reset
 * flags without deleting rows, and reads that return either observable LiveData or a plain row
 * count.
 */
package kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;

@Dao
public interface IinDAO {

    @Insert
    void insert(Iin iin);

    @Delete
    void delete(Iin iin);

    @Update
    void update(Iin iin);

    @Query("DELETE FROM iin_table")
    void deleteAllIins();

    /**
     * Clears the own flag on every row that has it set; the rows themselves stay in the table.
     */
    @Query("UPDATE iin_table SET isOwn = 0 WHERE isOwn = 1")
    void removeOwnIin();

    @Query("UPDATE iin_table SET isVerified = 0, idNumber = null WHERE iin = :iin")
    void dropIdNumberAuth(String iin);

    @Query("SELECT * FROM iin_table ORDER BY CASE WHEN isOwn IS NULL AND isOwn is 0 THEN 0 ELSE 1 END, isOwn DESC, lastChecked DESC")
    LiveData<List<Iin>> getAllIins();

    @Query("SELECT * FROM iin_table where iin LIKE :iin LIMIT 1")
    LiveData<Iin> getByIin(String iin);

    /**
     * Returns a count, not a boolean; because of LIKE, a % or _ in the argument can match several
     * rows.
     */
    @Query("SELECT COUNT (*) FROM iin_table where iin LIKE :iin")
    Integer isIinExists(String iin);

    @Query("SELECT COUNT (*) FROM iin_table where isOwn = 1")
    Integer getOwnIin();
}
