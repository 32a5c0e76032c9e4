/*
 * Implements InspectionDAO over one RoomDatabase. The constructor builds the statement objects
 * once: adapters that bind an Inspection's twelve columns for insert, update and delete, plus two
 * shared statements for the fixed deletes. Write methods run these inside a transaction. Each read
 * acquires a pooled query, binds any argument and hands a Callable to the invalidation tracker,
 * which re-runs it when inspection_table changes and maps each cursor row back into an Inspection.
 * Dates pass through Converters and the promoted flag through a 1/0 mapping in both directions, so
 * the bind and read code must stay in step.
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
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Inspection;

/**
 * Data access for inspection_table. Every write runs in its own transaction, and the LiveData reads
 * run their query again whenever inspection_table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InspectionDAO_Impl implements InspectionDAO {
  // Database that every adapter, shared statement and query in this class is bound to; it also
  // supplies the transaction calls and the invalidation tracker.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for one Inspection; created once in the constructor and reused by
  // every insert call.
  private final EntityInsertionAdapter<Inspection> __insertionAdapterOfInspection;

  // Deletes by id only; no other field of the Inspection passed in is read.
  private final EntityDeletionOrUpdateAdapter<Inspection> __deletionAdapterOfInspection;

  // Rewrites every column of the row whose id matches the Inspection passed in.
  private final EntityDeletionOrUpdateAdapter<Inspection> __updateAdapterOfInspection;

  // Compiled once and handed out through acquire and release, so each use must release it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLastRateAwaitInspection;

  // Same acquire and release pattern as the statement above, but with no argument to bind.
  private final SharedSQLiteStatement __preparedStmtOfDeletePromotedInspections;

  // Only stores the database and builds the adapters and statements; no statement is compiled or
  // run until a method first uses it.
  public InspectionDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInspection = new EntityInsertionAdapter<Inspection>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database assigns a new id; a nonzero id
        // is inserted as given, and if it clashes with an existing row OR ABORT aborts the
        // statement and throws.
        return "INSERT OR ABORT INTO `inspection_table` (`id`,`carNumber`,`iin`,`phone`,`status`,`paymentType`,`rate`,`inspectionId`,`isPromoted`,`inspectionDeadline`,`completedAt`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Inspection value) {
        // Placeholder numbers 1 to 12 follow the column order in createQuery above, so adding or
        // moving a column means changing both together.
        stmt.bindLong(1, value.getId());
        if (value.getCarNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarNumber());
        }
        if (value.getIin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIin());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getPaymentType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPaymentType());
        }
        if (value.getRate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRate());
        }
        if (value.getInspectionId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInspectionId());
        }
        final Integer _tmp;
        // The nullable Boolean has three states: true binds 1, false binds 0 and null binds SQL
        // NULL, which the isPromoted = 1 filters below treat as not promoted.
        _tmp = value.getPromoted() == null ? null : (value.getPromoted() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Long _tmp_1;
        // Converters turns the Date into a Long; a null result is written as SQL NULL rather than
        // 0, so the read side can tell it apart from a stored value of 0.
        _tmp_1 = Converters.dateToTimestamp(value.getInspectionDeadline());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = Converters.dateToTimestamp(value.getCompletedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfInspection = new EntityDeletionOrUpdateAdapter<Inspection>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes; deleting an Inspection whose id matches no row
        // changes nothing and raises no error.
        return "DELETE FROM `inspection_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Inspection value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfInspection = new EntityDeletionOrUpdateAdapter<Inspection>(__db) {
      @Override
      public String createQuery() {
        // id is set along with the other columns, but placeholder 13 in the WHERE is bound to the
        // same id, so the row keeps its id and only an existing row with that id is changed.
        return "UPDATE OR ABORT `inspection_table` SET `id` = ?,`carNumber` = ?,`iin` = ?,`phone` = ?,`status` = ?,`paymentType` = ?,`rate` = ?,`inspectionId` = ?,`isPromoted` = ?,`inspectionDeadline` = ?,`completedAt` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Inspection value) {
        stmt.bindLong(1, value.getId());
        if (value.getCarNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarNumber());
        }
        if (value.getIin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIin());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getPaymentType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPaymentType());
        }
        if (value.getRate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRate());
        }
        if (value.getInspectionId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInspectionId());
        }
        final Integer _tmp;
        _tmp = value.getPromoted() == null ? null : (value.getPromoted() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getInspectionDeadline());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = Converters.dateToTimestamp(value.getCompletedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        // With no row matching this id the update affects nothing and throws nothing.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__preparedStmtOfDeleteLastRateAwaitInspection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the id of the newest row whose status matches, so at most one row is
        // deleted. If none match, it yields NULL, id = NULL is never true, and nothing is deleted.
        // Among rows with equal createdAt, LIMIT 1 takes one of them with no set order.
        final String _query = "DELETE FROM inspection_table WHERE id = (SELECT id FROM inspection_table WHERE status LIKE ? ORDER BY createdAt DESC LIMIT 1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePromotedInspections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row flagged promoted; rows with isPromoted 0 or NULL stay.
        final String _query = "DELETE FROM inspection_table WHERE isPromoted = 1";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Inspection inspection) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped, so endTransaction rolls the
    // insert back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfInspection.insert(inspection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Inspection inspection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which this method discards, so the caller
      // cannot tell whether a row existed.
      __deletionAdapterOfInspection.handle(inspection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Inspection inspection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same rollback rule as insert: a failure inside handle leaves the table as it was.
      __updateAdapterOfInspection.handle(inspection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLastRateAwaitInspection(final String status) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens. It is released in finally
    // after endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLastRateAwaitInspection.acquire();
    int _argIndex = 1;
    // A null status binds NULL, and status LIKE NULL is never true, so the call then deletes
    // nothing.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLastRateAwaitInspection.release(_stmt);
    }
  }

  @Override
  public void deletePromotedInspections() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePromotedInspections.acquire();
    __db.beginTransaction();
    try {
      // The number of rows removed is discarded; having no promoted rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePromotedInspections.release(_stmt);
    }
  }

  @Override
  public LiveData<Inspection> getRateAwaitInspection(final String status) {
    // Uses the same status match and createdAt ordering as deleteLastRateAwaitInspection, so both
    // pick the newest row with that status.
    final String _sql = "SELECT * FROM inspection_table WHERE status LIKE ? ORDER BY createdAt DESC LIMIT 1";
    // Pooled query with one argument slot. It is bound once here, so every re-run of the Callable
    // reuses this status value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // The tracker re-runs the Callable on a background executor whenever inspection_table is
    // invalidated while the LiveData is active; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"inspection_table"}, false, new Callable<Inspection>() {
      @Override
      public Inspection call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a column is missing from the result, so a schema
          // without one of these twelve columns fails here instead of reading the wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "carNumber");
          final int _cursorIndexOfIin = CursorUtil.getColumnIndexOrThrow(_cursor, "iin");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfInspectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionId");
          final int _cursorIndexOfIsPromoted = CursorUtil.getColumnIndexOrThrow(_cursor, "isPromoted");
          final int _cursorIndexOfInspectionDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionDeadline");
          final int _cursorIndexOfCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final Inspection _result;
          // Only the first row is read. When no row matches, the LiveData emits null rather than
          // an empty Inspection.
          if(_cursor.moveToFirst()) {
            _result = new Inspection();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpCarNumber;
            _tmpCarNumber = _cursor.getString(_cursorIndexOfCarNumber);
            _result.setCarNumber(_tmpCarNumber);
            final String _tmpIin;
            _tmpIin = _cursor.getString(_cursorIndexOfIin);
            _result.setIin(_tmpIin);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _result.setPhone(_tmpPhone);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final String _tmpPaymentType;
            _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
            _result.setPaymentType(_tmpPaymentType);
            final String _tmpRate;
            _tmpRate = _cursor.getString(_cursorIndexOfRate);
            _result.setRate(_tmpRate);
            final String _tmpInspectionId;
            _tmpInspectionId = _cursor.getString(_cursorIndexOfInspectionId);
            _result.setInspectionId(_tmpInspectionId);
            final Boolean _tmpIsPromoted;
            final Integer _tmp;
            // Checked before getInt because getInt returns 0 for a NULL column, which would turn
            // an unknown flag into false.
            if (_cursor.isNull(_cursorIndexOfIsPromoted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPromoted);
            }
            // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
            // false.
            _tmpIsPromoted = _tmp == null ? null : _tmp != 0;
            _result.setPromoted(_tmpIsPromoted);
            final Date _tmpInspectionDeadline;
            final Long _tmp_1;
            // Without this check getLong would return 0 for NULL, and the converter would receive
            // 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfInspectionDeadline)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfInspectionDeadline);
            }
            _tmpInspectionDeadline = Converters.fromTimestamp(_tmp_1);
            _result.setInspectionDeadline(_tmpInspectionDeadline);
            final Date _tmpCompletedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCompletedAt);
            }
            _tmpCompletedAt = Converters.fromTimestamp(_tmp_2);
            _result.setCompletedAt(_tmpCompletedAt);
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
          _cursor.close();
        }
      }

      // Returns the pooled query when the Callable is garbage-collected, since the LiveData may
      // re-run the query for as long as the Callable lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Inspection> getPromotedInspection() {
    // Rows whose isPromoted is 0 or NULL are skipped. Of the rest only the newest by createdAt is
    // returned, or null if there are none.
    final String _sql = "SELECT * FROM inspection_table WHERE isPromoted = 1 ORDER BY createdAt DESC LIMIT 1";
    // Zero argument slots, so nothing is bound before the LiveData is created.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"inspection_table"}, false, new Callable<Inspection>() {
      @Override
      public Inspection call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "carNumber");
          final int _cursorIndexOfIin = CursorUtil.getColumnIndexOrThrow(_cursor, "iin");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfInspectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionId");
          final int _cursorIndexOfIsPromoted = CursorUtil.getColumnIndexOrThrow(_cursor, "isPromoted");
          final int _cursorIndexOfInspectionDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionDeadline");
          final int _cursorIndexOfCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final Inspection _result;
          if(_cursor.moveToFirst()) {
            _result = new Inspection();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpCarNumber;
            _tmpCarNumber = _cursor.getString(_cursorIndexOfCarNumber);
            _result.setCarNumber(_tmpCarNumber);
            final String _tmpIin;
            _tmpIin = _cursor.getString(_cursorIndexOfIin);
            _result.setIin(_tmpIin);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _result.setPhone(_tmpPhone);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final String _tmpPaymentType;
            _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
            _result.setPaymentType(_tmpPaymentType);
            final String _tmpRate;
            _tmpRate = _cursor.getString(_cursorIndexOfRate);
            _result.setRate(_tmpRate);
            final String _tmpInspectionId;
            _tmpInspectionId = _cursor.getString(_cursorIndexOfInspectionId);
            _result.setInspectionId(_tmpInspectionId);
            final Boolean _tmpIsPromoted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPromoted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPromoted);
            }
            _tmpIsPromoted = _tmp == null ? null : _tmp != 0;
            _result.setPromoted(_tmpIsPromoted);
            final Date _tmpInspectionDeadline;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfInspectionDeadline)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfInspectionDeadline);
            }
            _tmpInspectionDeadline = Converters.fromTimestamp(_tmp_1);
            _result.setInspectionDeadline(_tmpInspectionDeadline);
            final Date _tmpCompletedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCompletedAt);
            }
            _tmpCompletedAt = Converters.fromTimestamp(_tmp_2);
            _result.setCompletedAt(_tmpCompletedAt);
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
  public LiveData<List<Inspection>> getAllInspections() {
    // SQLite sorts NULL lowest, so rows with a NULL createdAt come last in this descending order,
    // and rows with equal createdAt come out in no set order.
    final String _sql = "SELECT * FROM inspection_table ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"inspection_table"}, false, new Callable<List<Inspection>>() {
      @Override
      public List<Inspection> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "carNumber");
          final int _cursorIndexOfIin = CursorUtil.getColumnIndexOrThrow(_cursor, "iin");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfInspectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionId");
          final int _cursorIndexOfIsPromoted = CursorUtil.getColumnIndexOrThrow(_cursor, "isPromoted");
          final int _cursorIndexOfInspectionDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionDeadline");
          final int _cursorIndexOfCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // The initial capacity comes from getCount. An empty table gives an empty list, never
          // null.
          final List<Inspection> _result = new ArrayList<Inspection>(_cursor.getCount());
          // moveToNext from the cursor's starting position visits each row once, beginning with
          // the first.
          while(_cursor.moveToNext()) {
            final Inspection _item;
            _item = new Inspection();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCarNumber;
            _tmpCarNumber = _cursor.getString(_cursorIndexOfCarNumber);
            _item.setCarNumber(_tmpCarNumber);
            final String _tmpIin;
            _tmpIin = _cursor.getString(_cursorIndexOfIin);
            _item.setIin(_tmpIin);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpPaymentType;
            _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
            _item.setPaymentType(_tmpPaymentType);
            final String _tmpRate;
            _tmpRate = _cursor.getString(_cursorIndexOfRate);
            _item.setRate(_tmpRate);
            final String _tmpInspectionId;
            _tmpInspectionId = _cursor.getString(_cursorIndexOfInspectionId);
            _item.setInspectionId(_tmpInspectionId);
            final Boolean _tmpIsPromoted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPromoted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPromoted);
            }
            _tmpIsPromoted = _tmp == null ? null : _tmp != 0;
            _item.setPromoted(_tmpIsPromoted);
            final Date _tmpInspectionDeadline;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfInspectionDeadline)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfInspectionDeadline);
            }
            _tmpInspectionDeadline = Converters.fromTimestamp(_tmp_1);
            _item.setInspectionDeadline(_tmpInspectionDeadline);
            final Date _tmpCompletedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCompletedAt);
            }
            _tmpCompletedAt = Converters.fromTimestamp(_tmp_2);
            _item.setCompletedAt(_tmpCompletedAt);
            final Date _tmpCreatedAt;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp_3);
            _item.setCreatedAt(_tmpCreatedAt);
            // Each row becomes a fresh Inspection filled through setters, so one emission's list
            // shares no objects with an earlier one.
            _result.add(_item);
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
}
