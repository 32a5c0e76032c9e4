/*
 * Implements InsuranceSaleDAO on a RoomDatabase. The constructor prepares insert, update and
 * delete-by-id adapters and a shared delete-all statement, and each write runs in its own
 * transaction. carList and iinList are stored as text made by Converters.saveCarList and
 * saveIinList and rebuilt by the matching restore methods on read. paid is a nullable Boolean
 * stored as 1, 0 or NULL, and createdAt is a nullable long timestamp. Both reads return LiveData
 * that watches insurance_sale_table: one gives every sale newest first, the other gives the newest
 * unpaid sale or null.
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
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.InsuranceSale;

@SuppressWarnings("unchecked")
public final class InsuranceSaleDAO_Impl implements InsuranceSaleDAO {
  private final RoomDatabase __db;

  /**
   * Writes a whole InsuranceSale row, with both list columns already turned into text.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInsuranceSale;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInsuranceSale;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfInsuranceSale;

  /**
   * A shared compiled DELETE for the whole table, lent out per call through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInsurances;

  public InsuranceSaleDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInsuranceSale = new EntityInsertionAdapter<InsuranceSale>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so a new key is assigned. A non-zero id replaces
        // the row that already has that id.
        return "INSERT OR REPLACE INTO `insurance_sale_table`(`id`,`carList`,`iinList`,`phone`,`paid`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InsuranceSale value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // The car list is stored as the text that Converters.saveCarList returns, and a null
        // result becomes SQL NULL.
        _tmp = Converters.saveCarList(value.getCarList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.saveIinList(value.getIinList());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        final Integer _tmp_2;
        // paid has three states: true binds 1, false binds 0 and null binds NULL. For example,
        // Boolean.FALSE is stored as 0 and so counts as unpaid for getInsuranceSaleRequest.
        if (value.getPaid() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getPaid() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Long _tmp_3;
        // createdAt goes through Converters.dateToTimestamp, and the resulting number is what the
        // newest-first ordering compares.
        _tmp_3 = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfInsuranceSale = new EntityDeletionOrUpdateAdapter<InsuranceSale>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `insurance_sale_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InsuranceSale value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfInsuranceSale = new EntityDeletionOrUpdateAdapter<InsuranceSale>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint failure. The WHERE clause uses the entity's
        // id, so an object whose id is not in the table updates nothing.
        return "UPDATE OR ABORT `insurance_sale_table` SET `id` = ?,`carList` = ?,`iinList` = ?,`phone` = ?,`paid` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InsuranceSale value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = Converters.saveCarList(value.getCarList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.saveIinList(value.getIinList());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        final Integer _tmp_2;
        if (value.getPaid() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getPaid() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        // The WHERE id gets the same value as placeholder 1, so the row keeps its id.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllInsurances = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM insurance_sale_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(InsuranceSale insurance) {
    // When an exception skips setTransactionSuccessful, endTransaction rolls back, so a failed
    // insert leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfInsuranceSale.insert(insurance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(InsuranceSale insurance) {
    __db.beginTransaction();
    try {
      __updateAdapterOfInsuranceSale.handle(insurance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(InsuranceSale insurance) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfInsuranceSale.handle(insurance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllInsurances() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it is returned even if the delete throws.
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
  public LiveData<List<InsuranceSale>> getAllInsurances() {
    // The largest createdAt comes first, and rows with a NULL createdAt come last.
    final String _sql = "SELECT * FROM insurance_sale_table ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs whenever insurance_sale_table is invalidated while the LiveData is observed, so an
    // insert, update or delete made through this DAO pushes out a new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"insurance_sale_table"}, new Callable<List<InsuranceSale>>() {
      @Override
      public List<InsuranceSale> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarList = CursorUtil.getColumnIndexOrThrow(_cursor, "carList");
          final int _cursorIndexOfIinList = CursorUtil.getColumnIndexOrThrow(_cursor, "iinList");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<InsuranceSale> _result = new ArrayList<InsuranceSale>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InsuranceSale _item;
            _item = new InsuranceSale();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmp;
            // The raw text goes to Converters.restoreCarList exactly as read, including null for a
            // NULL column. The converter alone decides which list that yields.
            _tmp = _cursor.getString(_cursorIndexOfCarList);
            _item.setCarList(Converters.restoreCarList(_tmp));
            final List<Iin> _tmpIinList;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfIinList);
            _tmpIinList = Converters.restoreIinList(_tmp_1);
            _item.setIinList(_tmpIinList);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final Boolean _tmpPaid;
            final Integer _tmp_2;
            // paid is read back through an Integer so that NULL stays null. Any non-zero stored
            // value, such as 1, becomes true, and 0 becomes false.
            if (_cursor.isNull(_cursorIndexOfPaid)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPaid);
            }
            if (_tmp_2 == null) {
              _tmpPaid = null;
            } else {
              _tmpPaid = _tmp_2 != 0;
            }
            _item.setPaid(_tmpPaid);
            final Date _tmpCreatedAt;
            final Long _tmp_3;
            // A NULL createdAt reaches Converters.fromTimestamp as null instead of being read as a
            // number.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp_3);
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if a converter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is collected, because the LiveData
        // may run it again.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<InsuranceSale> getInsuranceSaleRequest() {
    // Gives at most one row: among rows whose paid equals 0 (NULL does not match), the one with
    // the largest createdAt. For example, unpaid sales at 100 and 200 plus a paid one at 300 yield
    // the row at 200.
    final String _sql = "SELECT * FROM insurance_sale_table WHERE paid = 0 ORDER BY createdAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the same table, so marking the pending sale as paid through update makes observers
    // receive the next unpaid sale, or null if none is left.
    return __db.getInvalidationTracker().createLiveData(new String[]{"insurance_sale_table"}, new Callable<InsuranceSale>() {
      @Override
      public InsuranceSale call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarList = CursorUtil.getColumnIndexOrThrow(_cursor, "carList");
          final int _cursorIndexOfIinList = CursorUtil.getColumnIndexOrThrow(_cursor, "iinList");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final InsuranceSale _result;
          // moveToFirst returns false on an empty result, and the LiveData then delivers null, so
          // observers must handle a missing request.
          if(_cursor.moveToFirst()) {
            _result = new InsuranceSale();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCarList);
            _result.setCarList(Converters.restoreCarList(_tmp));
            final List<Iin> _tmpIinList;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfIinList);
            _tmpIinList = Converters.restoreIinList(_tmp_1);
            _result.setIinList(_tmpIinList);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _result.setPhone(_tmpPhone);
            final Boolean _tmpPaid;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPaid)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPaid);
            }
            if (_tmp_2 == null) {
              _tmpPaid = null;
            } else {
              _tmpPaid = _tmp_2 != 0;
            }
            _result.setPaid(_tmpPaid);
            final Date _tmpCreatedAt;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp_3);
            _result.setCreatedAt(_tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally on both the found and the empty path.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when this Callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
