/*
 * Builds the Room Migration objects that upgrade the on-device database one schema version at a
 * time, from version 4 up to 13. Each method returns a new Migration with a start and end version,
 * and Room chains those whose versions connect to move a database from its stored version to the
 * current one. MIGRATION_4_6 and MIGRATION_5_6 run the same SQL, so a database at either 4 or 5
 * can reach 6 directly. Later steps create tables, add nullable columns, and add a unique index.
 * Room then checks the resulting schema against its entities, so this SQL must match them.
 */
package kz.raldanor.okauto.Reborn.Database.RoomMigrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migrations {

    /**
     * Spans two versions at once, so a version-4 database reaches 6 in a single step with no
     * 4-to-5 migration needed.
     */
    public static Migration MIGRATION_4_6() {
        return new Migration(4, 6) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // IF NOT EXISTS stops the statement from failing when insurance_table is already
                // there. Every column except id accepts NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `insurance_table` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`carNumber` TEXT, " +
                        "`carTechpassport` TEXT, " +
                        "`iin` TEXT, " +
                        "`endDate` TEXT, " +
                        "`phone` TEXT, " +
                        "`createdAt` INTEGER);" );
                // Two rows can't share the same non-NULL carNumber, though SQLite unique indexes
                // still allow several NULLs. Unlike the table statement, this has no IF NOT
                // EXISTS.
                database.execSQL("CREATE UNIQUE INDEX index_insurance_table_carNumber ON insurance_table (carNumber)");
            }
        };
    }

    /**
     * Same table and index as MIGRATION_4_6, for databases stored at version 5.
     */
    public static Migration MIGRATION_5_6() {
        return new Migration(5, 6) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `insurance_table` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`carNumber` TEXT, " +
                        "`carTechpassport` TEXT, " +
                        "`iin` TEXT, " +
                        "`endDate` TEXT, " +
                        "`phone` TEXT, " +
                        "`createdAt` INTEGER)" );
                database.execSQL("CREATE UNIQUE INDEX index_insurance_table_carNumber ON insurance_table (carNumber)");
            }
        };
    }

    public static Migration MIGRATION_6_7() {
        return new Migration(6, 7) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // Only the table is created, with no index, so carNumber may repeat here.
                database.execSQL("CREATE TABLE IF NOT EXISTS `inspection_table` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`carNumber` TEXT, " +
                        "`iin` TEXT, " +
                        "`phone` TEXT, " +
                        "`status` TEXT, " +
                        "`paymentType` TEXT, " +
                        "`rate` TEXT, " +
                        "`inspectionId` TEXT, " +
                        "`isPromoted` INTEGER, " +
                        "`inspectionDeadline` INTEGER, " +
                        "`completedAt` INTEGER, " +
                        "`createdAt` INTEGER)" );
            }
        };
    }

    public static Migration MIGRATION_7_8() {
        return new Migration(7, 8) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // ADD COLUMN with no DEFAULT leaves every existing row with NULL in the new
                // column.
                database.execSQL("ALTER TABLE `iin_table` ADD COLUMN `idNumber` TEXT");
                database.execSQL("ALTER TABLE `iin_table` ADD COLUMN `isVerified` INTEGER");
            }
        };
    }

    public static Migration MIGRATION_8_9() {
        return new Migration(8, 9) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // carList and iinList are single TEXT columns, so whatever list they hold is
                // stored as one string per row.
                database.execSQL("CREATE TABLE IF NOT EXISTS `insurance_sale_table` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`carList` TEXT, " +
                        "`iinList` TEXT, " +
                        "`phone` TEXT, " +
                        "`paid` INTEGER, " +
                        "`createdAt` INTEGER)" );
            }
        };
    }

    public static Migration MIGRATION_9_10() {
        return new Migration(9, 10) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // Existing iin_table rows get NULL in all three new columns.
                database.execSQL("ALTER TABLE `iin_table` ADD COLUMN `name` TEXT");
                database.execSQL("ALTER TABLE `iin_table` ADD COLUMN `driveExperienceMoreThanTwo` INTEGER");
                database.execSQL("ALTER TABLE `iin_table` ADD COLUMN `isDisabledPerson` INTEGER");
            }
        };
    }

    public static Migration MIGRATION_10_11() {
        return new Migration(10, 11) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // Existing cars keep NULL brand and model until they are written again.
                database.execSQL("ALTER TABLE `car_table` ADD COLUMN `carBrand` TEXT");
                database.execSQL("ALTER TABLE `car_table` ADD COLUMN `carModel` TEXT");
            }
        };
    }

    public static Migration MIGRATION_11_12() {
        return new Migration(11, 12) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // Adds one nullable TEXT column to existing notifications.
                database.execSQL("ALTER TABLE `notification_table` ADD COLUMN `data` TEXT");
            }
        };
    }

    public static Migration MIGRATION_12_13() {
        return new Migration(12,13) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // Building this index on existing data fails if iin_table already holds two rows
                // with the same non-NULL iin, and that failure aborts the migration.
                database.execSQL("CREATE UNIQUE INDEX `index_iin_table_iin` ON `iin_table` (`iin`)");
            }
        };
    }
}
