/*
 * Room's implementation of CarDAO over the shared __db. The constructor builds three statement
 * adapters once; each holds its SQL and binds a Car's fields by position, and insert, update and
 * delete hand a Car to one of them. The reads take a pooled RoomSQLiteQuery, bind the number
 * argument and map each cursor row back into a Car, turning the date columns through Converters.
 * The LiveData reads keep their statement for as long as the LiveData's query callable lives,
 * while isCarExists returns its statement to the pool as soon as it has read the count.
 */
package kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kz.raldanor.okauto.Reborn.Database.Converters.Converters;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car;

/**
 * Data access for car_table. Every write runs in its own transaction, and the LiveData reads run
 * their query again whenever car_table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CarDAO_Impl implements CarDAO {
  // Every adapter and query runs against this database, and its invalidation tracker drives the
  // LiveData refreshes.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Car> __insertionAdapterOfCar;

  private final EntityDeletionOrUpdateAdapter<Car> __deletionAdapterOfCar;

  private final EntityDeletionOrUpdateAdapter<Car> __updateAdapterOfCar;

  public CarDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCar = new EntityInsertionAdapter<Car>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new Car with id 0 lets SQLite choose the
        // id when id is the integer primary key; OR ABORT makes a constraint clash throw, rolling
        // back insert's transaction.
        return "INSERT OR ABORT INTO `car_table` (`id`,`carNumber`,`carTechpassport`,`carBrand`,`carModel`,`lastChecked`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Car value) {
        // Positions follow the column list in createQuery: 1 id, 2 carNumber, 3 carTechpassport, 4
        // carBrand, 5 carModel, 6 lastChecked, 7 createdAt.
        stmt.bindLong(1, value.getId());
        // A null string is bound as NULL explicitly, because bindString does not accept null.
        if (value.getCarNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarNumber());
        }
        if (value.getCarTechpassport() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCarTechpassport());
        }
        if (value.getCarBrand() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCarBrand());
        }
        if (value.getCarModel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCarModel());
        }
        final Long _tmp;
        // The Date is stored as epoch milliseconds, e.g. a Date of 1000 ms goes in as 1000, and a
        // null Date stays NULL.
        _tmp = Converters.dateToTimestamp(value.getLastChecked());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfCar = new EntityDeletionOrUpdateAdapter<Car>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row, so the other fields of the Car passed in are ignored,
        // and an id with no row deletes nothing.
        return "DELETE FROM `car_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Car value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCar = new EntityDeletionOrUpdateAdapter<Car>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is overwritten with the Car's values, and the row is chosen
        // by the id in the WHERE clause.
        return "UPDATE OR ABORT `car_table` SET `id` = ?,`carNumber` = ?,`carTechpassport` = ?,`carBrand` = ?,`carModel` = ?,`lastChecked` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Car value) {
        stmt.bindLong(1, value.getId());
        if (value.getCarNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarNumber());
        }
        if (value.getCarTechpassport() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCarTechpassport());
        }
        if (value.getCarBrand() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCarBrand());
        }
        if (value.getCarModel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCarModel());
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getLastChecked());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // Position 8 is the WHERE id and gets the same value as position 1, so the row keeps its
        // id.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public void insert(final Car car) {
    // Throws if called from inside a suspending Room transaction, where this blocking transaction
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCar.insert(car);
      // If the adapter throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Car car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is discarded here, so a Car with no
      // matching row fails silently.
      __deletionAdapterOfCar.handle(car);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Car car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCar.handle(car);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Car>> getAllCars() {
    final String _sql = "SELECT * FROM car_table ORDER BY createdAt DESC";
    // Takes a statement with zero arguments from Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs on Room's query executor while the LiveData is active, and again each time
    // car_table is invalidated by a write.
    return __db.getInvalidationTracker().createLiveData(new String[]{"car_table"}, false, new Callable<List<Car>>() {
      @Override
      public List<Car> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run; getColumnIndexOrThrow throws if a
          // column is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "carNumber");
          final int _cursorIndexOfCarTechpassport = CursorUtil.getColumnIndexOrThrow(_cursor, "carTechpassport");
          final int _cursorIndexOfCarBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "carBrand");
          final int _cursorIndexOfCarModel = CursorUtil.getColumnIndexOrThrow(_cursor, "carModel");
          final int _cursorIndexOfLastChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChecked");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // The list is sized up front to the number of rows.
          final List<Car> _result = new ArrayList<Car>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Car _item;
            final String _tmpCarNumber;
            _tmpCarNumber = _cursor.getString(_cursorIndexOfCarNumber);
            final String _tmpCarTechpassport;
            _tmpCarTechpassport = _cursor.getString(_cursorIndexOfCarTechpassport);
            final Date _tmpLastChecked;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastChecked)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastChecked);
            }
            _tmpLastChecked = Converters.fromTimestamp(_tmp);
            // The constructor takes number, tech passport and lastChecked; id, brand, model and
            // createdAt are filled in afterwards through setters.
            _item = new Car(_tmpCarNumber,_tmpCarTechpassport,_tmpLastChecked);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCarBrand;
            // getString returns null for a NULL column, so null brand or model values come back as
            // null.
            _tmpCarBrand = _cursor.getString(_cursorIndexOfCarBrand);
            _item.setCarBrand(_tmpCarBrand);
            final String _tmpCarModel;
            _tmpCarModel = _cursor.getString(_cursorIndexOfCarModel);
            _item.setCarModel(_tmpCarModel);
            final Date _tmpCreatedAt;
            final Long _tmp_1;
            // getLong has no null result, so isNull is checked first to keep a NULL column a null
            // Date.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp_1);
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when the callable is collected, because the
        // LiveData may rerun the query any number of times.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Car> getCarByCarNumber(final String carNumber) {
    final String _sql = "SELECT * FROM car_table where carNumber LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once when the LiveData is made; a null number binds NULL, and LIKE
    // NULL matches no row, so the LiveData delivers null.
    if (carNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, carNumber);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"car_table"}, false, new Callable<Car>() {
      @Override
      public Car call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "carNumber");
          final int _cursorIndexOfCarTechpassport = CursorUtil.getColumnIndexOrThrow(_cursor, "carTechpassport");
          final int _cursorIndexOfCarBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "carBrand");
          final int _cursorIndexOfCarModel = CursorUtil.getColumnIndexOrThrow(_cursor, "carModel");
          final int _cursorIndexOfLastChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChecked");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final Car _result;
          // With no matching row the LiveData delivers null; with several matches LIMIT 1 without
          // ORDER BY returns one of them in no guaranteed order.
          if(_cursor.moveToFirst()) {
            final String _tmpCarNumber;
            _tmpCarNumber = _cursor.getString(_cursorIndexOfCarNumber);
            final String _tmpCarTechpassport;
            _tmpCarTechpassport = _cursor.getString(_cursorIndexOfCarTechpassport);
            final Date _tmpLastChecked;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastChecked)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastChecked);
            }
            _tmpLastChecked = Converters.fromTimestamp(_tmp);
            _result = new Car(_tmpCarNumber,_tmpCarTechpassport,_tmpLastChecked);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpCarBrand;
            _tmpCarBrand = _cursor.getString(_cursorIndexOfCarBrand);
            _result.setCarBrand(_tmpCarBrand);
            final String _tmpCarModel;
            _tmpCarModel = _cursor.getString(_cursorIndexOfCarModel);
            _result.setCarModel(_tmpCarModel);
            final Date _tmpCreatedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp_1);
            _result.setCreatedAt(_tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Integer isCarExists(final String carNumber) {
    final String _sql = "SELECT COUNT (*) FROM car_table where carNumber LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (carNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, carNumber);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread, unlike the LiveData reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // COUNT(*) always yields one row, so a plate with no match gives 0 and two matching cars
      // give 2.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after its single use, since no LiveData keeps it.
      _statement.release();
    }
  }
}
