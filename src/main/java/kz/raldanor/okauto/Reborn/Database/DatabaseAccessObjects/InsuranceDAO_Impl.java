/*
 * Implements InsuranceDAO on a RoomDatabase. The constructor prepares three adapters (insert,
 * update and delete by id) and one shared delete-all statement, and each write then runs in its
 * own transaction. Insurance fields are bound to the SQL placeholders by position, and createdAt
 * passes through Converters as a nullable long. The read returns LiveData that re-runs the SELECT
 * whenever insurance_table changes and maps each cursor row into a new Insurance. Every adapter
 * and statement is built on the database handle given to the constructor.
 */
package kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kz.raldanor.okauto.Reborn.Database.Converters.Converters;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Insurance;

@SuppressWarnings("unchecked")
public final class InsuranceDAO_Impl implements InsuranceDAO {
  private final RoomDatabase __db;

  /**
   * Writes a whole Insurance row, so the placeholder order in its SQL must match the bind indexes
   * that follow it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInsurance;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInsurance;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfInsurance;

  /**
   * Compiled once and lent out per call through acquire and release, so the delete-all SQL is not
   * prepared again on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInsurances;

  public InsuranceDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInsurance = new EntityInsertionAdapter<Insurance>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns a new key. Any other id, say
        // 5, makes OR REPLACE overwrite the row that already has id 5 instead of failing.
        return "INSERT OR REPLACE INTO `insurance_table`(`id`,`carNumber`,`carTechpassport`,`iin`,`endDate`,`phone`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Insurance value) {
        // The id is bound with no null check. For the text columns below, a null reference becomes
        // SQL NULL through bindNull.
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
        if (value.getIin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIin());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndDate());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        final Long _tmp;
        // The Date becomes a Long through Converters, and a null result is stored as NULL rather
        // than a number.
        _tmp = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
      }
    };
    this.__deletionAdapterOfInsurance = new EntityDeletionOrUpdateAdapter<Insurance>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the object's other fields have no effect on which row is
        // removed.
        return "DELETE FROM `insurance_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Insurance value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfInsurance = new EntityDeletionOrUpdateAdapter<Insurance>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure stop this statement. The row is found by its id, and
        // if no row has that id nothing changes.
        return "UPDATE OR ABORT `insurance_table` SET `id` = ?,`carNumber` = ?,`carTechpassport` = ?,`iin` = ?,`endDate` = ?,`phone` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Insurance value) {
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
        if (value.getIin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIin());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndDate());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        // Placeholder 8 is the WHERE id and gets the same value as placeholder 1, so an update
        // never moves a row to a different id.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllInsurances = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM insurance_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(Insurance insurance) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfInsurance.insert(insurance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Insurance insurance) {
    __db.beginTransaction();
    try {
      __updateAdapterOfInsurance.handle(insurance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Insurance insurance) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfInsurance.handle(insurance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllInsurances() {
    // The statement is acquired before the transaction and released only after endTransaction in
    // finally, so it goes back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInsurances.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInsurances.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Insurance>> getAllInsurances() {
    // Rows with the largest stored createdAt come first. SQLite sorts NULL as lowest, so rows
    // without a createdAt end up last.
    final String _sql = "SELECT * FROM insurance_table ORDER BY createdAt DESC";
    // The query has no placeholders, so it is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs again whenever the invalidation tracker sees insurance_table change while
    // the LiveData is active. Observers therefore receive a fresh full list after each write made
    // through this DAO.
    return __db.getInvalidationTracker().createLiveData(new String[]{"insurance_table"}, new Callable<List<Insurance>>() {
      @Override
      public List<Insurance> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name once per run, and getColumnIndexOrThrow throws if a
          // column is absent from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "carNumber");
          final int _cursorIndexOfCarTechpassport = CursorUtil.getColumnIndexOrThrow(_cursor, "carTechpassport");
          final int _cursorIndexOfIin = CursorUtil.getColumnIndexOrThrow(_cursor, "iin");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // The list is sized from the cursor's row count so it does not have to grow while being
          // filled.
          final List<Insurance> _result = new ArrayList<Insurance>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Insurance _item;
            _item = new Insurance();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCarNumber;
            _tmpCarNumber = _cursor.getString(_cursorIndexOfCarNumber);
            _item.setCarNumber(_tmpCarNumber);
            final String _tmpCarTechpassport;
            _tmpCarTechpassport = _cursor.getString(_cursorIndexOfCarTechpassport);
            _item.setCarTechpassport(_tmpCarTechpassport);
            final String _tmpIin;
            _tmpIin = _cursor.getString(_cursorIndexOfIin);
            _item.setIin(_tmpIin);
            final String _tmpEndDate;
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            _item.setEndDate(_tmpEndDate);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final Date _tmpCreatedAt;
            final Long _tmp;
            // createdAt is checked for NULL first so that a missing timestamp reaches
            // Converters.fromTimestamp as null rather than being read as a number.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp);
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if one of the mapping steps throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the RoomSQLiteQuery pool only when this Callable is
        // garbage-collected, because the LiveData may re-run the query many times.
        _statement.release();
      }
    });
  }
}
