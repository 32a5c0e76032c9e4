/*
 * Sets up the app's single Room database over the six entity tables and hands out DAOs for them.
 * getInstance builds it lazily on first call with the registered schema migrations, and returns
 * the same object after that.
 */
package kz.raldanor.okauto.Reborn.Database.RoomDatabases;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import kz.raldanor.okauto.Reborn.Database.Converters.Converters;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.CarDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.IinDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InspectionDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InsuranceDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InsuranceSaleDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.NotificationDAO;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Inspection;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Insurance;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.InsuranceSale;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Notification;
import kz.raldanor.okauto.Reborn.Database.RoomMigrations.Migrations;

/**
 * These converters apply to every entity and DAO in this database, which is how the Date and List
 * fields get stored.
 */
@TypeConverters(Converters.class)
@Database(entities = {Notification.class, Iin.class, Car.class, Insurance.class, Inspection.class, InsuranceSale.class}, version = 13)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;
    public abstract NotificationDAO notificationDAO();
    public abstract IinDAO iinDAO();
    public abstract CarDAO carDAO();
    public abstract InsuranceDAO insuranceDAO();
    public abstract InspectionDAO inspectionDAO();
    public abstract InsuranceSaleDAO insuranceSaleDAO();

    // The method is synchronized, so concurrent first calls build only one instance.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton from holding a shorter-lived
            // context. Room chains these migrations to reach version 13 from a stored version of 4
            // or later. With no fallback configured, opening a database from a version that has no
            // path makes Room throw.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database")
                    .addMigrations(
                            Migrations.MIGRATION_4_6(),
                            Migrations.MIGRATION_5_6(),
                            Migrations.MIGRATION_6_7(),
                            Migrations.MIGRATION_7_8(),
                            Migrations.MIGRATION_8_9(),
                            Migrations.MIGRATION_9_10(),
                            Migrations.MIGRATION_10_11(),
                            Migrations.MIGRATION_11_12(),
                            Migrations.MIGRATION_12_13()
                            )
                    .build();
        }
        return instance;
    }

}
