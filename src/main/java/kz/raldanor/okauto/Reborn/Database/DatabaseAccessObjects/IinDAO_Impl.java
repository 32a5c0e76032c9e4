/*
 * Implements IinDAO over the Room database's iin_table, turning Iin objects into SQL rows and
 * back. Every write runs one prepared statement inside a transaction on the shared RoomDatabase,
 * and the transaction commits only if that statement returns without throwing. Reads take two
 * forms. Count queries run at once on the calling thread. List and single-row queries return
 * LiveData, which re-runs its query whenever the invalidation tracker sees iin_table change.
 * Nullable Booleans are stored as 1, 0 or NULL, and Dates pass through Converters as long
 * timestamps in both directions, so the bind code and the read code must both follow the table's
 * column names and order.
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

public final class IinDAO_Impl implements IinDAO {
  /**
   * The database that every statement and query here runs against; its transactions wrap each
   * write.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the ten-column INSERT for one Iin; used only by insert().
   */
  private final EntityInsertionAdapter<Iin> __insertionAdapterOfIin;

  /**
   * Deletes the row whose id equals the given Iin's id; every other field of the object is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Iin> __deletionAdapterOfIin;

  /**
   * Rewrites every column of the row whose id equals the given Iin's id.
   */
  private final EntityDeletionOrUpdateAdapter<Iin> __updateAdapterOfIin;

  /**
   * Shared statements are acquired and released around each use, so one compiled statement can be
   * reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllIins;

  private final SharedSQLiteStatement __preparedStmtOfRemoveOwnIin;

  private final SharedSQLiteStatement __preparedStmtOfDropIdNumberAuth;

  public IinDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIin = new EntityInsertionAdapter<Iin>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw, so the surrounding transaction is not
        // committed. nullif(?, 0) turns an id of 0 into NULL, so an unsaved Iin with id 0 does not
        // write a literal 0 key; any other id, for example 7, is stored as given.
        return "INSERT OR ABORT INTO `iin_table`(`id`,`iin`,`name`,`idNumber`,`isOwn`,`isVerified`,`driveExperienceMoreThanTwo`,`isDisabledPerson`,`lastChecked`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Iin value) {
        // Placeholders are numbered from 1 in the column order of the INSERT text, so reordering
        // either one without the other shifts every value into the wrong column.
        stmt.bindLong(1, value.getId());
        if (value.getIin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIin());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getIdNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdNumber());
        }
        // A nullable Boolean maps to three states: TRUE binds 1, FALSE binds 0 and null binds
        // NULL. This keeps "unknown" apart from "false" when the row is read back.
        final Integer _tmp;
        if (value.getOwn() == null) {
          _tmp = null;
        } else {
          _tmp = value.getOwn() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        if (value.getVerified() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getVerified() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getDriveExperienceMoreThanTwo() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getDriveExperienceMoreThanTwo() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getDisabledPerson() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getDisabledPerson() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        // Dates go through Converters.dateToTimestamp; whenever it yields null, the column is
        // bound as NULL instead of a number.
        final Long _tmp_4 = Converters.dateToTimestamp(value.getLastChecked());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        final Long _tmp_5 = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_5);
        }
      }
    };
    this.__deletionAdapterOfIin = new EntityDeletionOrUpdateAdapter<Iin>(__db) {
      @Override
      public String createQuery() {
        // When no row has this id, the DELETE changes nothing and raises no error.
        return "DELETE FROM `iin_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Iin value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfIin = new EntityDeletionOrUpdateAdapter<Iin>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched. Placeholder 1 and placeholder 11 both come from getId(),
        // so an update rewrites the id with the same value and cannot move a row to a new key.
        // When no row matches, nothing changes.
        return "UPDATE OR ABORT `iin_table` SET `id` = ?,`iin` = ?,`name` = ?,`idNumber` = ?,`isOwn` = ?,`isVerified` = ?,`driveExperienceMoreThanTwo` = ?,`isDisabledPerson` = ?,`lastChecked` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Iin value) {
        stmt.bindLong(1, value.getId());
        if (value.getIin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIin());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getIdNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdNumber());
        }
        final Integer _tmp;
        if (value.getOwn() == null) {
          _tmp = null;
        } else {
          _tmp = value.getOwn() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        if (value.getVerified() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getVerified() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getDriveExperienceMoreThanTwo() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getDriveExperienceMoreThanTwo() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getDisabledPerson() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getDisabledPerson() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        final Long _tmp_4 = Converters.dateToTimestamp(value.getLastChecked());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        final Long _tmp_5 = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_5);
        }
        // This is the WHERE placeholder, the eleventh, bound after the ten SET values in the same
        // order as the INSERT.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllIins = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with no condition.
        final String _query = "DELETE FROM iin_table";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveOwnIin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the own flag only on rows where it is 1; rows holding 0 or NULL are left
        // untouched.
        final String _query = "UPDATE iin_table SET isOwn = 0 WHERE isOwn = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDropIdNumberAuth = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the iin with = rather than the LIKE used by the read queries, so only exact
        // values are affected. It resets isVerified to 0 and idNumber to NULL and keeps the other
        // columns. A null argument becomes iin = NULL, which in SQL matches no row.
        final String _query = "UPDATE iin_table SET isVerified = 0, idNumber = null WHERE iin = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Iin iin) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIin.insert(iin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Iin iin) {
    __db.beginTransaction();
    try {
      // handle() binds the Iin's id into the DELETE and runs it once.
      __deletionAdapterOfIin.handle(iin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Iin iin) {
    __db.beginTransaction();
    try {
      // handle() binds all eleven placeholders from the same Iin and runs the UPDATE once.
      __updateAdapterOfIin.handle(iin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllIins() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. That way it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllIins.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllIins.release(_stmt);
    }
  }

  @Override
  public void removeOwnIin() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveOwnIin.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveOwnIin.release(_stmt);
    }
  }

  @Override
  public void dropIdNumberAuth(final String iin) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDropIdNumberAuth.acquire();
    // The argument is bound before the transaction opens; a null iin is bound as NULL rather than
    // as a string.
    int _argIndex = 1;
    if (iin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, iin);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDropIdNumberAuth.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Iin>> getAllIins() {
    // Sorts by isOwn descending, so rows with 1 come before 0 and NULL, since SQLite ranks NULL
    // lowest. Within each group, rows with the most recent lastChecked come first.
    final String _sql = "SELECT * FROM iin_table ORDER BY CASE WHEN isOwn IS NULL AND isOwn is 0 THEN 0 ELSE 1 END, isOwn DESC, lastChecked DESC";
    // The query takes zero bind arguments; the same statement object is reused on every re-run of
    // the LiveData query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observing the returned LiveData runs the Callable, and the Callable runs again each time
    // iin_table is reported as changed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"iin_table"}, new Callable<List<Iin>>() {
      @Override
      public List<Iin> call() throws Exception {
        // false means the cursor is read directly rather than copied into memory first; it is
        // closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are resolved once by name before the loop. getColumnIndexOrThrow throws
          // when a column is missing, so a renamed column fails here instead of reading the wrong
          // data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIin = CursorUtil.getColumnIndexOrThrow(_cursor, "iin");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIdNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "idNumber");
          final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwn");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfDriveExperienceMoreThanTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "driveExperienceMoreThanTwo");
          final int _cursorIndexOfDisabledPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabledPerson");
          final int _cursorIndexOfLastChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChecked");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // Capacity is taken from the row count so the list does not need to grow while filling.
          final List<Iin> _result = new ArrayList<Iin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Iin _item;
            final String _tmpIin;
            _tmpIin = _cursor.getString(_cursorIndexOfIin);
            // An Iin is constructed from the iin string; every other field is then filled in
            // through setters.
            _item = new Iin(_tmpIin);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpIdNumber;
            _tmpIdNumber = _cursor.getString(_cursorIndexOfIdNumber);
            _item.setIdNumber(_tmpIdNumber);
            final Boolean _tmpOwn;
            final Integer _tmp;
            // NULL is tested before getInt because reading a NULL through getInt would not give
            // null. Without this check, an unknown flag would come back as false.
            if (_cursor.isNull(_cursorIndexOfOwn)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfOwn);
            }
            if (_tmp == null) {
              _tmpOwn = null;
            } else {
              _tmpOwn = _tmp != 0;
            }
            _item.setOwn(_tmpOwn);
            final Boolean _tmpVerified;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVerified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVerified);
            }
            if (_tmp_1 == null) {
              _tmpVerified = null;
            } else {
              _tmpVerified = _tmp_1 != 0;
            }
            _item.setVerified(_tmpVerified);
            final Boolean _tmpDriveExperienceMoreThanTwo;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDriveExperienceMoreThanTwo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDriveExperienceMoreThanTwo);
            }
            if (_tmp_2 == null) {
              _tmpDriveExperienceMoreThanTwo = null;
            } else {
              _tmpDriveExperienceMoreThanTwo = _tmp_2 != 0;
            }
            _item.setDriveExperienceMoreThanTwo(_tmpDriveExperienceMoreThanTwo);
            final Boolean _tmpDisabledPerson;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDisabledPerson)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDisabledPerson);
            }
            if (_tmp_3 == null) {
              _tmpDisabledPerson = null;
            } else {
              _tmpDisabledPerson = _tmp_3 != 0;
            }
            _item.setDisabledPerson(_tmpDisabledPerson);
            final Date _tmpLastChecked;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLastChecked)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfLastChecked);
            }
            // Converters.fromTimestamp is handed null when the column is NULL, and its result is
            // stored as is.
            _tmpLastChecked = Converters.fromTimestamp(_tmp_4);
            _item.setLastChecked(_tmpLastChecked);
            final Date _tmpCreatedAt;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp_5);
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          // An empty table yields an empty list, not null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this Callable is finalized, not after each run, because
        // every invalidation re-runs the same statement.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Iin> getByIin(final String iin) {
    // LIKE makes the match case-insensitive for ASCII letters, and % or _ inside the argument act
    // as wildcards. LIMIT 1 with no ORDER BY returns whichever matching row SQLite reads first.
    final String _sql = "SELECT * FROM iin_table where iin LIKE ? LIMIT 1";
    // One bind argument is declared, and it is filled below before the LiveData is created.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (iin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iin);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"iin_table"}, new Callable<Iin>() {
      @Override
      public Iin call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIin = CursorUtil.getColumnIndexOrThrow(_cursor, "iin");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIdNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "idNumber");
          final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwn");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfDriveExperienceMoreThanTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "driveExperienceMoreThanTwo");
          final int _cursorIndexOfDisabledPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabledPerson");
          final int _cursorIndexOfLastChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChecked");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final Iin _result;
          // When no row matches, the LiveData is given null rather than an empty Iin.
          if(_cursor.moveToFirst()) {
            final Iin _tmp;
            final String _tmpIin;
            _tmpIin = _cursor.getString(_cursorIndexOfIin);
            _tmp = new Iin(_tmpIin);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _tmp.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _tmp.setName(_tmpName);
            final String _tmpIdNumber;
            _tmpIdNumber = _cursor.getString(_cursorIndexOfIdNumber);
            _tmp.setIdNumber(_tmpIdNumber);
            final Boolean _tmpOwn;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOwn)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOwn);
            }
            if (_tmp_1 == null) {
              _tmpOwn = null;
            } else {
              _tmpOwn = _tmp_1 != 0;
            }
            _tmp.setOwn(_tmpOwn);
            final Boolean _tmpVerified;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVerified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfVerified);
            }
            if (_tmp_2 == null) {
              _tmpVerified = null;
            } else {
              _tmpVerified = _tmp_2 != 0;
            }
            _tmp.setVerified(_tmpVerified);
            final Boolean _tmpDriveExperienceMoreThanTwo;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDriveExperienceMoreThanTwo)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDriveExperienceMoreThanTwo);
            }
            if (_tmp_3 == null) {
              _tmpDriveExperienceMoreThanTwo = null;
            } else {
              _tmpDriveExperienceMoreThanTwo = _tmp_3 != 0;
            }
            _tmp.setDriveExperienceMoreThanTwo(_tmpDriveExperienceMoreThanTwo);
            final Boolean _tmpDisabledPerson;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDisabledPerson)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDisabledPerson);
            }
            if (_tmp_4 == null) {
              _tmpDisabledPerson = null;
            } else {
              _tmpDisabledPerson = _tmp_4 != 0;
            }
            _tmp.setDisabledPerson(_tmpDisabledPerson);
            final Date _tmpLastChecked;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastChecked)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfLastChecked);
            }
            _tmpLastChecked = Converters.fromTimestamp(_tmp_5);
            _tmp.setLastChecked(_tmpLastChecked);
            final Date _tmpCreatedAt;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp_6);
            _tmp.setCreatedAt(_tmpCreatedAt);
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
        _statement.release();
      }
    });
  }

  @Override
  public Integer isIinExists(final String iin) {
    // Returns how many rows match the pattern, not a boolean. For example, 0 means no match, and a
    // pattern with % can count several rows. It runs synchronously on the caller's thread.
    final String _sql = "SELECT COUNT (*) FROM iin_table where iin LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (iin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iin);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Integer _result;
      // COUNT(*) produces one row, so the null branch is reached only if the cursor holds no row
      // at all.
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
      // This statement is used once and released right after reading, unlike the LiveData queries
      // that keep theirs.
      _statement.release();
    }
  }

  @Override
  public Integer getOwnIin() {
    // Returns the number of rows with isOwn = 1, not an Iin. Rows holding NULL or 0 are not
    // counted, so right after removeOwnIin() it returns 0.
    final String _sql = "SELECT COUNT (*) FROM iin_table where isOwn = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Integer _result;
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
      _statement.release();
    }
  }
}
