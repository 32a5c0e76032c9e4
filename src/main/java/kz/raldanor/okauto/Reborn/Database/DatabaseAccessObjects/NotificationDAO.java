/*
 * Declares access to notification_table. Inserts keep Room's default strategy of aborting on
 * conflict, and update and delete work by entity. It also offers a clear-all and LiveData reads
 * for all notifications, for those before or after a given Date, and for the count of unviewed
 * ones.
 */
package kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.Date;
import java.util.List;

import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Notification;

@Dao
public interface NotificationDAO {
    @Insert
    void insert(Notification notification);

    @Update
    void update(Notification notification);

    @Delete
    void delete(Notification notification);

    @Query("DELETE FROM notification_table")
    void deleteAllNotifications();

    @Query("SELECT * FROM notification_table ORDER BY createdAt DESC")
    LiveData<List<Notification>> getAllNotifications();

    /**
     * Both date filters are strict, so a row whose stored createdAt equals today appears in
     * neither list. For example, with today stored as 1000, a row at 999 is recent, a row at 1001
     * is today's, and a row at 1000 is in neither.
     */
    @Query("SELECT * FROM notification_table WHERE createdAt < :today ORDER BY createdAt  DESC")
    LiveData<List<Notification>> getRecentNotifications(Date today);

    @Query("SELECT * FROM notification_table WHERE createdAt > :today ORDER BY createdAt  DESC")
    LiveData<List<Notification>> getTodaysNotifications(Date today);

    /**
     * Rows whose isViewed is NULL are not counted, because NULL = 0 is not true in SQL.
     */
    @Query("SELECT COUNT (*) FROM notification_table WHERE isViewed = 0")
    LiveData<Integer> getUnviewedNotificationsCount();
}
