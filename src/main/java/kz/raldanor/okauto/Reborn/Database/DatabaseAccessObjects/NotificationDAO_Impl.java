/*
 * Implements NotificationDAO over one RoomDatabase. The constructor builds the insert, delete and
 * update adapters plus a shared delete-all statement, and each write rolls back if its statement
 * throws. Reads acquire a pooled query, bind the optional date threshold once and give a Callable
 * to the invalidation tracker. The tracker re-queries when notification_table changes and rebuilds
 * each Notification, first through its constructor (type, title, body, collapseKey) and then
 * through setters for id, isViewed, data and createdAt. createdAt is stored as the Long that
 * Converters produces, and the two date filters compare against that stored number.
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
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Notification;

/**
 * Data access for notification_table. Every write runs in its own transaction, and the LiveData
 * reads run their query again whenever notification_table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDAO_Impl implements NotificationDAO {
  // Database that every statement here is bound to; it also supplies transactions and the
  // invalidation tracker.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  private final EntityDeletionOrUpdateAdapter<Notification> __deletionAdapterOfNotification;

  private final EntityDeletionOrUpdateAdapter<Notification> __updateAdapterOfNotification;

  // Shared, reused statement; each acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotifications;

  public NotificationDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif so the database assigns one; any other id is
        // inserted as given, and a clash makes OR ABORT throw.
        return "INSERT OR ABORT INTO `notification_table` (`id`,`type`,`isViewed`,`title`,`body`,`collapseKey`,`data`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.getId());
        // type and isViewed are always bound as numbers and never as NULL, unlike the text and
        // date columns.
        stmt.bindLong(2, value.getType());
        final int _tmp;
        // The boolean maps to 1 or 0; the read side turns any nonzero value back into true.
        _tmp = value.getIsViewed() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        if (value.getCollapseKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCollapseKey());
        }
        if (value.getData() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getData());
        }
        final Long _tmp_1;
        // A null converter result is stored as SQL NULL. Such rows never pass the createdAt < ? or
        // createdAt > ? filters, because a comparison with NULL is never true.
        _tmp_1 = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone: the other fields of the argument are ignored, and an id that
        // matches no row removes nothing.
        return "DELETE FROM `notification_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // The WHERE placeholder is bound to the same id as the SET, so the id never changes and
        // only an existing row is rewritten.
        return "UPDATE OR ABORT `notification_table` SET `id` = ?,`type` = ?,`isViewed` = ?,`title` = ?,`body` = ?,`collapseKey` = ?,`data` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        final int _tmp;
        _tmp = value.getIsViewed() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        if (value.getCollapseKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCollapseKey());
        }
        if (value.getData() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getData());
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Notification notification) {
    // Room check that this blocking call is not run from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back before the exception propagates.
      __insertionAdapterOfNotification.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Notification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of removed rows returned by handle is discarded.
      __deletionAdapterOfNotification.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Notification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotification.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllNotifications() {
    __db.assertNotSuspendingTransaction();
    // Released in finally after endTransaction, so the shared statement is returned even if the
    // delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotifications.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNotifications.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Notification>> getAllNotifications() {
    final String _sql = "SELECT * FROM notification_table ORDER BY createdAt DESC";
    // Zero-argument pooled query; finalize returns it to the pool when the Callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the Callable whenever notification_table is invalidated while observed; false means
    // the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"notification_table"}, false, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfCollapseKey = CursorUtil.getColumnIndexOrThrow(_cursor, "collapseKey");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            final int _tmpType;
            // The four values the Notification constructor needs are read first; the remaining
            // columns are applied through setters after construction.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpCollapseKey;
            _tmpCollapseKey = _cursor.getString(_cursorIndexOfCollapseKey);
            _item = new Notification(_tmpType,_tmpTitle,_tmpBody,_tmpCollapseKey);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final boolean _tmpIsViewed;
            final int _tmp;
            // There is no NULL check here. getInt returns 0 for NULL, so a NULL isViewed would
            // read as false.
            _tmp = _cursor.getInt(_cursorIndexOfIsViewed);
            _tmpIsViewed = _tmp != 0;
            _item.setViewed(_tmpIsViewed);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item.setData(_tmpData);
            final Date _tmpCreatedAt;
            final Long _tmp_1;
            // Checked first because getLong gives 0 for NULL, which would reach the converter as 0
            // rather than null.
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
  public LiveData<List<Notification>> getRecentNotifications(final Date today) {
    // Uses strict less-than, so a notification created exactly at the threshold appears in neither
    // this list nor getTodaysNotifications. For example, with a threshold of 1000 and rows at 999,
    // 1000 and 1001, this returns 999, the other returns 1001, and 1000 appears in neither.
    final String _sql = "SELECT * FROM notification_table WHERE createdAt < ? ORDER BY createdAt  DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    // The threshold is converted and bound once, when the LiveData is built. Later re-runs keep
    // comparing against that same value, not a newer date.
    _tmp = Converters.dateToTimestamp(today);
    if (_tmp == null) {
      // A null timestamp binds NULL, and createdAt < NULL is never true, so the list is then
      // always empty.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"notification_table"}, false, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfCollapseKey = CursorUtil.getColumnIndexOrThrow(_cursor, "collapseKey");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpCollapseKey;
            _tmpCollapseKey = _cursor.getString(_cursorIndexOfCollapseKey);
            _item = new Notification(_tmpType,_tmpTitle,_tmpBody,_tmpCollapseKey);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final boolean _tmpIsViewed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsViewed);
            _tmpIsViewed = _tmp_1 != 0;
            _item.setViewed(_tmpIsViewed);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item.setData(_tmpData);
            final Date _tmpCreatedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp_2);
            _item.setCreatedAt(_tmpCreatedAt);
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

  @Override
  public LiveData<List<Notification>> getTodaysNotifications(final Date today) {
    // Strict greater-than against the stored timestamp, newest first; the row exactly at the
    // threshold is excluded here as well.
    final String _sql = "SELECT * FROM notification_table WHERE createdAt > ? ORDER BY createdAt  DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    // As in getRecentNotifications, a null timestamp binds NULL and the result is always an empty
    // list.
    _tmp = Converters.dateToTimestamp(today);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"notification_table"}, false, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfCollapseKey = CursorUtil.getColumnIndexOrThrow(_cursor, "collapseKey");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpCollapseKey;
            _tmpCollapseKey = _cursor.getString(_cursorIndexOfCollapseKey);
            _item = new Notification(_tmpType,_tmpTitle,_tmpBody,_tmpCollapseKey);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final boolean _tmpIsViewed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsViewed);
            _tmpIsViewed = _tmp_1 != 0;
            _item.setViewed(_tmpIsViewed);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item.setData(_tmpData);
            final Date _tmpCreatedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp_2);
            _item.setCreatedAt(_tmpCreatedAt);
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

  @Override
  public LiveData<Integer> getUnviewedNotificationsCount() {
    // Rows with isViewed 1 or NULL are not counted; the insert and update in this class always
    // write 0 or 1.
    final String _sql = "SELECT COUNT (*) FROM notification_table WHERE isViewed = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"notification_table"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT returns exactly one row, so this branch runs every time and the value is the
          // count, 0 for an empty table.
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
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the Callable is collected; until then every re-run reuses
        // it.
        _statement.release();
      }
    });
  }
}
