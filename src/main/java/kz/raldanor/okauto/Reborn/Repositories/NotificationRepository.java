/*
 * Gives screens access to notifications stored in Room. It exposes a cached list of all
 * notifications, a live unviewed count, and two lists that depend on the date. Writes go through
 * static AsyncTask subclasses that call the DAO off the main thread. Inserts always start unviewed
 * and carry a fresh creation time.
 */
package kz.raldanor.okauto.Reborn.Repositories;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.NotificationDAO;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Notification;
import kz.raldanor.okauto.Reborn.Database.RoomDatabases.AppDatabase;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class NotificationRepository {

    /**
     * Queried once in the constructor; getAllNotifications returns this same instance every time.
     */
    private LiveData<List<Notification>> allNotifications;
    private NotificationDAO notificationDAO;

    public NotificationRepository(Application application) {
        AppDatabase appDatabase = AppDatabase.getInstance(application);
        notificationDAO = appDatabase.notificationDAO();
        allNotifications = notificationDAO.getAllNotifications();
    }

    /**
     * Returns midnight of the current day in the Asia/Almaty zone, whatever the device zone. For
     * example, a call at 15:30 Almaty time on some day returns 00:00 of that day. It is computed
     * again on each call.
     */
    private Date getTodasDate() {
        return DateTime.now(DateTimeZone.forID("Asia/Almaty")).withTimeAtStartOfDay().toDate();
    }

    public void delete(Notification notification) {
        new DeleteNotificationAsyncTask(notificationDAO).execute(notification);
    }

    public void deleteAllNotifications() {
        new DeleteAllNotificationsAsyncTask(notificationDAO).execute();
    }

    public LiveData<List<Notification>> getAllNotifications() {
        return allNotifications;
    }

    /**
     * Each call creates a new LiveData bound to the day boundary at call time, so an observer held
     * past midnight keeps using the old boundary.
     */
    public LiveData<List<Notification>> getRecentNotifications() {
        return notificationDAO.getRecentNotifications(getTodasDate());
    }

    /**
     * Uses the same start-of-day boundary as getRecentNotifications; how the two queries split on
     * it is defined in the DAO.
     */
    public LiveData<List<Notification>> getTodaysNotifications() {
        return notificationDAO.getTodaysNotifications(getTodasDate());
    }

    /**
     * Inserts reset viewed to false, so every new notification adds one to this count until it is
     * updated as viewed.
     */
    public LiveData<Integer> getUnviewedNotificationCount() {
        return notificationDAO.getUnviewedNotificationsCount();
    }

    public void insert(Notification notification) {
        new InsertNotificationAsyncTask(notificationDAO).execute(notification);
    }

    public void update(Notification notification) {
        new UpdateNotificationAsyncTask(notificationDAO).execute(notification);
    }

    private static class InsertNotificationAsyncTask extends AsyncTask<Notification, Void, Void> {

        private NotificationDAO notificationDAO;

        private InsertNotificationAsyncTask(NotificationDAO notificationDAO) {
            this.notificationDAO = notificationDAO;
        }

        @Override
        protected Void doInBackground(Notification... notifications) {
            // Viewed is reset and createdAt is set to now before the row is stored, whatever the
            // caller passed in.
            notifications[0].setViewed(false);
            notifications[0].setCreatedAt(new Date());
            notificationDAO.insert(notifications[0]);
            return null;
        }
    }

    private static class UpdateNotificationAsyncTask extends AsyncTask<Notification, Void, Void> {

        private NotificationDAO notificationDAO;

        private UpdateNotificationAsyncTask(NotificationDAO notificationDAO) {
            this.notificationDAO = notificationDAO;
        }

        @Override
        protected Void doInBackground(Notification... notifications) {
            notificationDAO.update(notifications[0]);
            return null;
        }
    }

    private static class DeleteNotificationAsyncTask extends AsyncTask<Notification, Void, Void> {

        private NotificationDAO notificationDAO;

        private DeleteNotificationAsyncTask(NotificationDAO notificationDAO) {
            this.notificationDAO = notificationDAO;
        }

        @Override
        protected Void doInBackground(Notification... notifications) {
            notificationDAO.delete(notifications[0]);
            return null;
        }
    }

    /**
     * Takes no arguments from execute and clears the whole table.
     */
    private static class DeleteAllNotificationsAsyncTask extends AsyncTask<Notification, Void, Void> {

        private NotificationDAO notificationDAO;

        private DeleteAllNotificationsAsyncTask(NotificationDAO notificationDAO) {
            this.notificationDAO = notificationDAO;
        }

        @Override
        protected Void doInBackground(Notification... notifications) {
            notificationDAO.deleteAllNotifications();
            return null;
        }
    }
}
