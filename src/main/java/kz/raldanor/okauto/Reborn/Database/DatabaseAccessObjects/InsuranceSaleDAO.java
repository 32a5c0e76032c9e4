/*
 * Declares the access to insurance_sale_table that InsuranceSaleDAO_Impl implements: an insert
 * that replaces on conflict, update and delete by entity, and a clear-all. It also offers two
 * LiveData reads, a newest-first list and the single latest unpaid sale.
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

import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.InsuranceSale;

@Dao
public interface InsuranceSaleDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(InsuranceSale insurance);

    @Update
    void update(InsuranceSale insurance);

    @Delete
    void delete(InsuranceSale insurance);

    @Query("DELETE FROM insurance_sale_table")
    void deleteAllInsurances();

    @Query("SELECT * FROM insurance_sale_table ORDER BY createdAt DESC")
    LiveData<List<InsuranceSale>> getAllInsurances();

    /**
     * Only rows with paid stored as 0 match, and rows with NULL paid do not. LIMIT 1 keeps the
     * matching row with the largest createdAt.
     */
    @Query("SELECT * FROM insurance_sale_table WHERE paid = 0 ORDER BY createdAt DESC LIMIT 1")
    LiveData<InsuranceSale> getInsuranceSaleRequest();
}
