/*
 * Opens the app's SQLite database through Room and exposes one data-access object per table. A
 * RoomOpenHelper delegate at schema version 13 creates six tables and two unique indexes on a
 * fresh file. After migrations, it checks that each table's columns and indexes match the expected
 * layout, then hands the opened handle to the base class. An invalidation tracker watches the same
 * six tables so observers learn of writes. clearAllTables empties every table in one transaction
 * and shrinks the file, and each DAO accessor lazily builds and caches a single implementation
 * bound to this database.
 */
package kz.raldanor.okauto.Reborn.Database.RoomDatabases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.CarDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.CarDAO_Impl;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.IinDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.IinDAO_Impl;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InspectionDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InspectionDAO_Impl;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InsuranceDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InsuranceDAO_Impl;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InsuranceSaleDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InsuranceSaleDAO_Impl;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.NotificationDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.NotificationDAO_Impl;

/**
 * The six table names appear in createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables. Adding or renaming a table means changing all five
 * places together, and usually raising the version passed to the delegate.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its accessor first runs. It is volatile so a thread that reads
  // it outside the lock sees a fully constructed instance.
  private volatile NotificationDAO _notificationDAO;

  private volatile IinDAO _iinDAO;

  private volatile CarDAO _carDAO;

  private volatile InsuranceDAO _insuranceDAO;

  private volatile InspectionDAO _inspectionDAO;

  private volatile InsuranceSaleDAO _insuranceSaleDAO;

  // Builds the helper but opens nothing yet. The file is created, upgraded or validated only when
  // the base class first asks the helper for a readable or writable database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 13 is compared with the version stored in the file, and a difference triggers the
    // migrations from the configuration. The two strings after the delegate are the expected
    // schema hashes. RoomOpenHelper compares them with the row in room_master_table, so the string
    // written there in createAllTables must equal the first one, or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `isViewed` INTEGER NOT NULL, `title` TEXT, `body` TEXT, `collapseKey` TEXT, `data` TEXT, `createdAt` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `iin_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iin` TEXT, `name` TEXT, `idNumber` TEXT, `isOwn` INTEGER, `isVerified` INTEGER, `driveExperienceMoreThanTwo` INTEGER, `isDisabledPerson` INTEGER, `lastChecked` INTEGER, `createdAt` INTEGER)");
        // Unlike the tables, this index has no IF NOT EXISTS. It relies on createAllTables running
        // only on an empty schema. Being a SQLite UNIQUE index, it rejects a second row with the
        // same non-null iin but still allows several rows whose iin is NULL.
        _db.execSQL("CREATE UNIQUE INDEX `index_iin_table_iin` ON `iin_table` (`iin`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `car_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carNumber` TEXT, `carTechpassport` TEXT, `carBrand` TEXT, `carModel` TEXT, `lastChecked` INTEGER, `createdAt` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `insurance_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carNumber` TEXT, `carTechpassport` TEXT, `iin` TEXT, `endDate` TEXT, `phone` TEXT, `createdAt` INTEGER)");
        // Same rule as the iin index: at most one insurance row per non-null carNumber. An insert
        // that repeats a carNumber violates the index.
        _db.execSQL("CREATE UNIQUE INDEX `index_insurance_table_carNumber` ON `insurance_table` (`carNumber`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inspection_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carNumber` TEXT, `iin` TEXT, `phone` TEXT, `status` TEXT, `paymentType` TEXT, `rate` TEXT, `inspectionId` TEXT, `isPromoted` INTEGER, `inspectionDeadline` INTEGER, `completedAt` INTEGER, `createdAt` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `insurance_sale_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carList` TEXT, `iinList` TEXT, `phone` TEXT, `paid` INTEGER, `createdAt` INTEGER)");
        // The bookkeeping table holds a single row under key 42. INSERT OR REPLACE overwrites that
        // row instead of failing when the table already exists after a drop and recreate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"746e3e7b149dbb9f2418384c0a7069e0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `notification_table`");
        _db.execSQL("DROP TABLE IF EXISTS `iin_table`");
        _db.execSQL("DROP TABLE IF EXISTS `car_table`");
        _db.execSQL("DROP TABLE IF EXISTS `insurance_table`");
        _db.execSQL("DROP TABLE IF EXISTS `inspection_table`");
        _db.execSQL("DROP TABLE IF EXISTS `insurance_sale_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any full-text-search sync triggers before migrations alter tables, so stale
        // triggers cannot reference changed columns.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, eight here. Any column the migration added
        // beyond these makes the maps unequal.
        final HashMap<String, TableInfo.Column> _columnsNotificationTable = new HashMap<String, TableInfo.Column>(8);
        _columnsNotificationTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotificationTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        // If a migration created isViewed without NOT NULL, the flag here (true) would differ from
        // the file (false), and the check below would throw.
        _columnsNotificationTable.put("isViewed", new TableInfo.Column("isViewed", "INTEGER", true, 0));
        _columnsNotificationTable.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNotificationTable.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsNotificationTable.put("collapseKey", new TableInfo.Column("collapseKey", "TEXT", false, 0));
        _columnsNotificationTable.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsNotificationTable.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        // Empty sets mean the table must have no foreign keys and no indexes. An index added by a
        // migration on notification_table would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationTable = new TableInfo("notification_table", _columnsNotificationTable, _foreignKeysNotificationTable, _indicesNotificationTable);
        // TableInfo.read reflects whatever the file holds. A missing table yields no columns and
        // therefore never equals the expected info.
        final TableInfo _existingNotificationTable = TableInfo.read(_db, "notification_table");
        if (!_infoNotificationTable.equals(_existingNotificationTable)) {
          throw new IllegalStateException("Migration didn't properly handle notification_table(kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Notification).\n"
                  + " Expected:\n" + _infoNotificationTable + "\n"
                  + " Found:\n" + _existingNotificationTable);
        }
        // Ten columns are expected, and only id is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsIinTable = new HashMap<String, TableInfo.Column>(10);
        _columnsIinTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsIinTable.put("iin", new TableInfo.Column("iin", "TEXT", false, 0));
        _columnsIinTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsIinTable.put("idNumber", new TableInfo.Column("idNumber", "TEXT", false, 0));
        _columnsIinTable.put("isOwn", new TableInfo.Column("isOwn", "INTEGER", false, 0));
        _columnsIinTable.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", false, 0));
        _columnsIinTable.put("driveExperienceMoreThanTwo", new TableInfo.Column("driveExperienceMoreThanTwo", "INTEGER", false, 0));
        _columnsIinTable.put("isDisabledPerson", new TableInfo.Column("isDisabledPerson", "INTEGER", false, 0));
        _columnsIinTable.put("lastChecked", new TableInfo.Column("lastChecked", "INTEGER", false, 0));
        _columnsIinTable.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIinTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIinTable = new HashSet<TableInfo.Index>(1);
        // The index must be named index_iin_table_iin, be unique and cover exactly the iin column.
        // A non-unique index or one with a different name fails the check.
        _indicesIinTable.add(new TableInfo.Index("index_iin_table_iin", true, Arrays.asList("iin")));
        final TableInfo _infoIinTable = new TableInfo("iin_table", _columnsIinTable, _foreignKeysIinTable, _indicesIinTable);
        final TableInfo _existingIinTable = TableInfo.read(_db, "iin_table");
        if (!_infoIinTable.equals(_existingIinTable)) {
          throw new IllegalStateException("Migration didn't properly handle iin_table(kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin).\n"
                  + " Expected:\n" + _infoIinTable + "\n"
                  + " Found:\n" + _existingIinTable);
        }
        // Has no indexes, so several car rows may share a carNumber, unlike insurance_table.
        final HashMap<String, TableInfo.Column> _columnsCarTable = new HashMap<String, TableInfo.Column>(7);
        _columnsCarTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCarTable.put("carNumber", new TableInfo.Column("carNumber", "TEXT", false, 0));
        _columnsCarTable.put("carTechpassport", new TableInfo.Column("carTechpassport", "TEXT", false, 0));
        _columnsCarTable.put("carBrand", new TableInfo.Column("carBrand", "TEXT", false, 0));
        _columnsCarTable.put("carModel", new TableInfo.Column("carModel", "TEXT", false, 0));
        _columnsCarTable.put("lastChecked", new TableInfo.Column("lastChecked", "INTEGER", false, 0));
        _columnsCarTable.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarTable = new TableInfo("car_table", _columnsCarTable, _foreignKeysCarTable, _indicesCarTable);
        final TableInfo _existingCarTable = TableInfo.read(_db, "car_table");
        if (!_infoCarTable.equals(_existingCarTable)) {
          throw new IllegalStateException("Migration didn't properly handle car_table(kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car).\n"
                  + " Expected:\n" + _infoCarTable + "\n"
                  + " Found:\n" + _existingCarTable);
        }
        // Same columns as those created in createAllTables, plus one unique index on carNumber,
        // checked below.
        final HashMap<String, TableInfo.Column> _columnsInsuranceTable = new HashMap<String, TableInfo.Column>(7);
        _columnsInsuranceTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsInsuranceTable.put("carNumber", new TableInfo.Column("carNumber", "TEXT", false, 0));
        _columnsInsuranceTable.put("carTechpassport", new TableInfo.Column("carTechpassport", "TEXT", false, 0));
        _columnsInsuranceTable.put("iin", new TableInfo.Column("iin", "TEXT", false, 0));
        _columnsInsuranceTable.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0));
        _columnsInsuranceTable.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsInsuranceTable.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInsuranceTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInsuranceTable = new HashSet<TableInfo.Index>(1);
        // Must stay in step with the CREATE UNIQUE INDEX for insurance_table; a change to one
        // without the other makes validation throw after the next migration.
        _indicesInsuranceTable.add(new TableInfo.Index("index_insurance_table_carNumber", true, Arrays.asList("carNumber")));
        final TableInfo _infoInsuranceTable = new TableInfo("insurance_table", _columnsInsuranceTable, _foreignKeysInsuranceTable, _indicesInsuranceTable);
        final TableInfo _existingInsuranceTable = TableInfo.read(_db, "insurance_table");
        if (!_infoInsuranceTable.equals(_existingInsuranceTable)) {
          throw new IllegalStateException("Migration didn't properly handle insurance_table(kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Insurance).\n"
                  + " Expected:\n" + _infoInsuranceTable + "\n"
                  + " Found:\n" + _existingInsuranceTable);
        }
        // Twelve columns, the widest table here, with no indexes. inspectionDeadline and
        // completedAt are nullable INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsInspectionTable = new HashMap<String, TableInfo.Column>(12);
        _columnsInspectionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsInspectionTable.put("carNumber", new TableInfo.Column("carNumber", "TEXT", false, 0));
        _columnsInspectionTable.put("iin", new TableInfo.Column("iin", "TEXT", false, 0));
        _columnsInspectionTable.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsInspectionTable.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsInspectionTable.put("paymentType", new TableInfo.Column("paymentType", "TEXT", false, 0));
        _columnsInspectionTable.put("rate", new TableInfo.Column("rate", "TEXT", false, 0));
        _columnsInspectionTable.put("inspectionId", new TableInfo.Column("inspectionId", "TEXT", false, 0));
        _columnsInspectionTable.put("isPromoted", new TableInfo.Column("isPromoted", "INTEGER", false, 0));
        _columnsInspectionTable.put("inspectionDeadline", new TableInfo.Column("inspectionDeadline", "INTEGER", false, 0));
        _columnsInspectionTable.put("completedAt", new TableInfo.Column("completedAt", "INTEGER", false, 0));
        _columnsInspectionTable.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInspectionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInspectionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInspectionTable = new TableInfo("inspection_table", _columnsInspectionTable, _foreignKeysInspectionTable, _indicesInspectionTable);
        final TableInfo _existingInspectionTable = TableInfo.read(_db, "inspection_table");
        if (!_infoInspectionTable.equals(_existingInspectionTable)) {
          throw new IllegalStateException("Migration didn't properly handle inspection_table(kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Inspection).\n"
                  + " Expected:\n" + _infoInspectionTable + "\n"
                  + " Found:\n" + _existingInspectionTable);
        }
        // carList and iinList are each a single nullable TEXT column, so whatever list they hold
        // is stored as one text value per row.
        final HashMap<String, TableInfo.Column> _columnsInsuranceSaleTable = new HashMap<String, TableInfo.Column>(6);
        _columnsInsuranceSaleTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsInsuranceSaleTable.put("carList", new TableInfo.Column("carList", "TEXT", false, 0));
        _columnsInsuranceSaleTable.put("iinList", new TableInfo.Column("iinList", "TEXT", false, 0));
        _columnsInsuranceSaleTable.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsInsuranceSaleTable.put("paid", new TableInfo.Column("paid", "INTEGER", false, 0));
        _columnsInsuranceSaleTable.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInsuranceSaleTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInsuranceSaleTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInsuranceSaleTable = new TableInfo("insurance_sale_table", _columnsInsuranceSaleTable, _foreignKeysInsuranceSaleTable, _indicesInsuranceSaleTable);
        final TableInfo _existingInsuranceSaleTable = TableInfo.read(_db, "insurance_sale_table");
        if (!_infoInsuranceSaleTable.equals(_existingInsuranceSaleTable)) {
          throw new IllegalStateException("Migration didn't properly handle insurance_sale_table(kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.InsuranceSale).\n"
                  + " Expected:\n" + _infoInsuranceSaleTable + "\n"
                  + " Found:\n" + _existingInsuranceSaleTable);
        }
      }
    }, "746e3e7b149dbb9f2418384c0a7069e0", "c98654d9dcbcc06d83d4ae4f955fa0da");
    // The helper is named after the configuration and wired to the callback above. The factory
    // supplied in the Room configuration decides the concrete helper that is returned.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification_table","iin_table","car_table","insurance_table","inspection_table","insurance_sale_table");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notification_table`");
      _db.execSQL("DELETE FROM `iin_table`");
      _db.execSQL("DELETE FROM `car_table`");
      _db.execSQL("DELETE FROM `insurance_table`");
      _db.execSQL("DELETE FROM `inspection_table`");
      _db.execSQL("DELETE FROM `insurance_sale_table`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends before the checkpoint and VACUUM below, because SQLite refuses VACUUM
      // inside a transaction.
      super.endTransaction();
      // The FULL checkpoint copies write-ahead-log pages into the main file. The returned cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller already held an outer transaction, the one above was nested inside it and
      // the database is still in a transaction. VACUUM is then skipped, and the cleared space is
      // not reclaimed in this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotificationDAO notificationDAO() {
    if (_notificationDAO != null) {
      return _notificationDAO;
    } else {
      synchronized(this) {
        if(_notificationDAO == null) {
          _notificationDAO = new NotificationDAO_Impl(this);
        }
        return _notificationDAO;
      }
    }
  }

  @Override
  public IinDAO iinDAO() {
    if (_iinDAO != null) {
      return _iinDAO;
    } else {
      synchronized(this) {
        if(_iinDAO == null) {
          _iinDAO = new IinDAO_Impl(this);
        }
        return _iinDAO;
      }
    }
  }

  @Override
  public CarDAO carDAO() {
    if (_carDAO != null) {
      return _carDAO;
    } else {
      synchronized(this) {
        if(_carDAO == null) {
          _carDAO = new CarDAO_Impl(this);
        }
        return _carDAO;
      }
    }
  }

  @Override
  public InsuranceDAO insuranceDAO() {
    if (_insuranceDAO != null) {
      return _insuranceDAO;
    } else {
      synchronized(this) {
        if(_insuranceDAO == null) {
          _insuranceDAO = new InsuranceDAO_Impl(this);
        }
        return _insuranceDAO;
      }
    }
  }

  @Override
  public InspectionDAO inspectionDAO() {
    if (_inspectionDAO != null) {
      return _inspectionDAO;
    } else {
      synchronized(this) {
        if(_inspectionDAO == null) {
          _inspectionDAO = new InspectionDAO_Impl(this);
        }
        return _inspectionDAO;
      }
    }
  }

  @Override
  public InsuranceSaleDAO insuranceSaleDAO() {
    if (_insuranceSaleDAO != null) {
      return _insuranceSaleDAO;
    } else {
      synchronized(this) {
        if(_insuranceSaleDAO == null) {
          _insuranceSaleDAO = new InsuranceSaleDAO_Impl(this);
        }
        return _insuranceSaleDAO;
      }
    }
  }
}
