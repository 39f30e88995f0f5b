/*
 * Stores and reads schedule lock profiles as rows of the ScheduleLockProfile table through a
 * shared RoomDatabase handle. Writes go through reusable adapters and prepared statements built
 * once in the constructor: inserts are exposed as an RxJava Single, while deletes, updates and
 * one-shot reads run as Kotlin suspend calls through CoroutinesRoom. A LiveData query re-runs
 * whenever the table changes. Every read turns a cursor row back into a ScheduleLockData by the
 * same mapping. Booleans become 1/0 integers, and the nested WeekLockData is flattened into seven
 * day columns, with a null week profile stored as seven NULLs and read back as null only when all
 * seven are NULL.
 */
package app.schedule.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.lock.model.ScheduleLockData;
import app.lock.model.WeekLockData;

import io.reactivex.rxjava3.core.Single;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class ScheduleLockProfileDaoImpl implements ScheduleLockDao {
  /**
   * Database handle shared by every method; it opens and closes the transactions and runs the
   * cursor queries.
   */
  private final @NonNull RoomDatabase __db;

  /**
   * Insert adapter whose bind fills the 16 placeholders of its INSERT in column order;
   * insertScheduleLock calls it inside a transaction.
   */
  private final @NonNull EntityInsertionAdapter<ScheduleLockData> __insertionAdapterOfScheduleLockData;

  /**
   * Update adapter binding 17 placeholders: the 16 column values plus the key for the WHERE
   * clause.
   */
  private final @NonNull EntityDeletionOrUpdateAdapter<ScheduleLockData> __updateAdapterOfScheduleLockData;

  /**
   * Reusable DELETE-by-key statement; deleteScheduleLock acquires it, binds the id and releases it
   * back after each call so later calls can reuse it.
   */
  private final @NonNull SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable DELETE with no WHERE clause, so running it removes every row of the table.
   */
  private final @NonNull SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every adapter and shared statement once, bound to the given database, so each later
   * call only binds values and executes.
   */
  public ScheduleLockProfileDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleLockData = new EntityInsertionAdapter<ScheduleLockData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns a bound profileId of 0 into NULL, so an integer primary key column
        // receives a new id from SQLite; any other id is inserted as given. OR ABORT makes a
        // constraint clash, such as a duplicate key, fail the statement with an exception rather
        // than replacing the row.
        return "INSERT OR ABORT INTO `ScheduleLockProfile` (`profileId`,`startTimeMillis`,`startTimeInHumanReadableFormat`,`endTimeMillis`,`endTimeInHumanReadableFormat`,`lockDurationMillis`,`enabledStatus`,`runningStatus`,`label`,`sunday`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScheduleLockData entity) {
        // Placeholder indexes are 1-based and must match the column list order in createQuery;
        // reordering one side without the other would store values in the wrong columns.
        statement.bindLong(1, entity.getProfileId());
        statement.bindLong(2, entity.getStartTimeMillis());
        // A null string is bound as SQL NULL explicitly rather than being passed to bindString;
        // the read methods turn a NULL back into null.
        if (entity.getStartTimeInHumanReadableFormat() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStartTimeInHumanReadableFormat());
        }
        statement.bindLong(4, entity.getEndTimeMillis());
        if (entity.getEndTimeInHumanReadableFormat() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEndTimeInHumanReadableFormat());
        }
        statement.bindLong(6, entity.getLockDurationMillis());
        // Booleans are stored as 1 for true and 0 for false; the read methods treat any nonzero
        // value as true.
        final int _tmp = entity.getEnabledStatus() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getRunningStatus() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        if (entity.getLabel() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLabel());
        }
        // The embedded week profile fills columns 10 to 16, from Sunday through Saturday; for
        // example, a weekday-only profile binds 0,1,1,1,1,1,0.
        final WeekLockData _tmpWeekLockProfile = entity.getWeekLockProfile();
        if (_tmpWeekLockProfile != null) {
          final int _tmp_2 = _tmpWeekLockProfile.getSunday() ? 1 : 0;
          statement.bindLong(10, _tmp_2);
          final int _tmp_3 = _tmpWeekLockProfile.getMonday() ? 1 : 0;
          statement.bindLong(11, _tmp_3);
          final int _tmp_4 = _tmpWeekLockProfile.getTuesday() ? 1 : 0;
          statement.bindLong(12, _tmp_4);
          final int _tmp_5 = _tmpWeekLockProfile.getWednesday() ? 1 : 0;
          statement.bindLong(13, _tmp_5);
          final int _tmp_6 = _tmpWeekLockProfile.getThursday() ? 1 : 0;
          statement.bindLong(14, _tmp_6);
          final int _tmp_7 = _tmpWeekLockProfile.getFriday() ? 1 : 0;
          statement.bindLong(15, _tmp_7);
          final int _tmp_8 = _tmpWeekLockProfile.getSaturday() ? 1 : 0;
          statement.bindLong(16, _tmp_8);
        } else {
          // A missing week profile writes NULL into all seven day columns, which is the one
          // pattern the read methods map back to a null WeekLockData.
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
      }
    };
    this.__updateAdapterOfScheduleLockData = new EntityDeletionOrUpdateAdapter<ScheduleLockData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SET also rewrites profileId, but because parameter 17 carries the same id, the key of
        // the matched row stays unchanged; if no row has that id, nothing is updated.
        return "UPDATE OR ABORT `ScheduleLockProfile` SET `profileId` = ?,`startTimeMillis` = ?,`startTimeInHumanReadableFormat` = ?,`endTimeMillis` = ?,`endTimeInHumanReadableFormat` = ?,`lockDurationMillis` = ?,`enabledStatus` = ?,`runningStatus` = ?,`label` = ?,`sunday` = ?,`monday` = ?,`tuesday` = ?,`wednesday` = ?,`thursday` = ?,`friday` = ?,`saturday` = ? WHERE `profileId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScheduleLockData entity) {
        // Parameters 1 to 16 bind exactly as in the insert adapter, so both statements write the
        // same column encoding.
        statement.bindLong(1, entity.getProfileId());
        statement.bindLong(2, entity.getStartTimeMillis());
        if (entity.getStartTimeInHumanReadableFormat() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStartTimeInHumanReadableFormat());
        }
        statement.bindLong(4, entity.getEndTimeMillis());
        if (entity.getEndTimeInHumanReadableFormat() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEndTimeInHumanReadableFormat());
        }
        statement.bindLong(6, entity.getLockDurationMillis());
        final int _tmp = entity.getEnabledStatus() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getRunningStatus() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        if (entity.getLabel() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLabel());
        }
        final WeekLockData _tmpWeekLockProfile = entity.getWeekLockProfile();
        if (_tmpWeekLockProfile != null) {
          final int _tmp_2 = _tmpWeekLockProfile.getSunday() ? 1 : 0;
          statement.bindLong(10, _tmp_2);
          final int _tmp_3 = _tmpWeekLockProfile.getMonday() ? 1 : 0;
          statement.bindLong(11, _tmp_3);
          final int _tmp_4 = _tmpWeekLockProfile.getTuesday() ? 1 : 0;
          statement.bindLong(12, _tmp_4);
          final int _tmp_5 = _tmpWeekLockProfile.getWednesday() ? 1 : 0;
          statement.bindLong(13, _tmp_5);
          final int _tmp_6 = _tmpWeekLockProfile.getThursday() ? 1 : 0;
          statement.bindLong(14, _tmp_6);
          final int _tmp_7 = _tmpWeekLockProfile.getFriday() ? 1 : 0;
          statement.bindLong(15, _tmp_7);
          final int _tmp_8 = _tmpWeekLockProfile.getSaturday() ? 1 : 0;
          statement.bindLong(16, _tmp_8);
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
        // The 17th placeholder is the WHERE key; it uses the entity's own profileId, so the row
        // updated is the one with that id.
        statement.bindLong(17, entity.getProfileId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes only the row or rows whose profileId equals the bound value.
        final String _query = "DELETE FROM ScheduleLockProfile WHERE profileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ScheduleLockProfile";
        return _query;
      }
    };
  }

  @Override
  @NonNull
  public Single<Long> insertScheduleLock(@NonNull final ScheduleLockData scheduleLockData) {
    // Single.fromCallable is lazy: nothing touches the database until the Single is subscribed,
    // and the work runs on whatever thread subscribes unless the caller adds a scheduler. Room's
    // transaction calls may refuse the main thread.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The single insert is wrapped in a transaction so that a failure leaves no partial write;
        // the Single then emits the exception instead of an id.
        __db.beginTransaction();
        try {
          // Returns the SQLite rowid of the new row; with an integer primary key that is the
          // stored profileId, for example the id SQLite chose when 0 was passed.
          final long _result = __insertionAdapterOfScheduleLockData.insertAndReturnId(scheduleLockData);
          // Marking success before endTransaction is what commits; if insertAndReturnId throws,
          // this line is skipped and endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  @Nullable
  public Object getAllScheduleLockProfiles(@NonNull final Continuation<? super List<ScheduleLockData>> $completion) {
    final String _sql = "SELECT * FROM ScheduleLockProfile";
    // The query object comes from Room's pool with zero arguments and must be released after use,
    // which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets a cancelled coroutine cancel the running SQLite query; false on the next
    // line means no transaction is opened for this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScheduleLockData>>() {
      @Override
      @NonNull
      public List<ScheduleLockData> call() throws Exception {
        // Runs the SELECT on the database; the cursor is owned here and closed in finally even if
        // mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once before the loop; a missing column throws
          // immediately rather than failing mid-row.
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfStartTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeMillis");
          final int _cursorIndexOfStartTimeInHumanReadableFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeInHumanReadableFormat");
          final int _cursorIndexOfEndTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeMillis");
          final int _cursorIndexOfEndTimeInHumanReadableFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeInHumanReadableFormat");
          final int _cursorIndexOfLockDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lockDurationMillis");
          final int _cursorIndexOfEnabledStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledStatus");
          final int _cursorIndexOfRunningStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "runningStatus");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
          final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
          final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
          final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
          final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
          final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
          final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<ScheduleLockData> _result = new ArrayList<ScheduleLockData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduleLockData _item;
            final int _tmpProfileId;
            // profileId is read as an int although the adapters bind it as a long, so ids beyond
            // the int range would not round-trip.
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final long _tmpStartTimeMillis;
            _tmpStartTimeMillis = _cursor.getLong(_cursorIndexOfStartTimeMillis);
            final String _tmpStartTimeInHumanReadableFormat;
            // A NULL text column is checked first and mapped to null rather than read with
            // getString.
            if (_cursor.isNull(_cursorIndexOfStartTimeInHumanReadableFormat)) {
              _tmpStartTimeInHumanReadableFormat = null;
            } else {
              _tmpStartTimeInHumanReadableFormat = _cursor.getString(_cursorIndexOfStartTimeInHumanReadableFormat);
            }
            final long _tmpEndTimeMillis;
            _tmpEndTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
            final String _tmpEndTimeInHumanReadableFormat;
            if (_cursor.isNull(_cursorIndexOfEndTimeInHumanReadableFormat)) {
              _tmpEndTimeInHumanReadableFormat = null;
            } else {
              _tmpEndTimeInHumanReadableFormat = _cursor.getString(_cursorIndexOfEndTimeInHumanReadableFormat);
            }
            final long _tmpLockDurationMillis;
            _tmpLockDurationMillis = _cursor.getLong(_cursorIndexOfLockDurationMillis);
            final boolean _tmpEnabledStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabledStatus);
            // Any nonzero stored value maps to true; the adapters only write 0 or 1.
            _tmpEnabledStatus = _tmp != 0;
            final boolean _tmpRunningStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRunningStatus);
            _tmpRunningStatus = _tmp_1 != 0;
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final WeekLockData _tmpWeekLockProfile;
            // The week profile is null only when all seven day columns are NULL; if any one of
            // them holds a value, a WeekLockData is built from all seven columns.
            if (_cursor.isNull(_cursorIndexOfSunday) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday)) {
              _tmpWeekLockProfile = null;
            } else {
              final boolean _tmpSunday;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfSunday);
              _tmpSunday = _tmp_2 != 0;
              final boolean _tmpMonday;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfMonday);
              _tmpMonday = _tmp_3 != 0;
              final boolean _tmpTuesday;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfTuesday);
              _tmpTuesday = _tmp_4 != 0;
              final boolean _tmpWednesday;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfWednesday);
              _tmpWednesday = _tmp_5 != 0;
              final boolean _tmpThursday;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfThursday);
              _tmpThursday = _tmp_6 != 0;
              final boolean _tmpFriday;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfFriday);
              _tmpFriday = _tmp_7 != 0;
              final boolean _tmpSaturday;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfSaturday);
              _tmpSaturday = _tmp_8 != 0;
              _tmpWeekLockProfile = new WeekLockData(_tmpSunday,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday);
            }
            // The constructor takes the week profile right after lockDurationMillis, ahead of
            // enabledStatus, runningStatus and label, which differs from the column order.
            _item = new ScheduleLockData(_tmpProfileId,_tmpStartTimeMillis,_tmpStartTimeInHumanReadableFormat,_tmpEndTimeMillis,_tmpEndTimeInHumanReadableFormat,_tmpLockDurationMillis,_tmpWeekLockProfile,_tmpEnabledStatus,_tmpRunningStatus,_tmpLabel);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query here fits a one-shot read; the
          // LiveData variant below keeps its query for repeated runs.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  @NonNull
  public LiveData<List<ScheduleLockData>> getScheduleLockProfiles() {
    final String _sql = "SELECT * FROM ScheduleLockProfile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells the tracker which table to watch; a change to any other table
    // does not trigger a re-query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ScheduleLockProfile"}, false, new Callable<List<ScheduleLockData>>() {
      @Override
      @NonNull
      public List<ScheduleLockData> call() throws Exception {
        // The same pooled query object is executed on every refresh, so only the cursor is closed
        // per run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfStartTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeMillis");
          final int _cursorIndexOfStartTimeInHumanReadableFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeInHumanReadableFormat");
          final int _cursorIndexOfEndTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeMillis");
          final int _cursorIndexOfEndTimeInHumanReadableFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeInHumanReadableFormat");
          final int _cursorIndexOfLockDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lockDurationMillis");
          final int _cursorIndexOfEnabledStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledStatus");
          final int _cursorIndexOfRunningStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "runningStatus");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
          final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
          final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
          final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
          final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
          final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
          final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
          final List<ScheduleLockData> _result = new ArrayList<ScheduleLockData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduleLockData _item;
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final long _tmpStartTimeMillis;
            _tmpStartTimeMillis = _cursor.getLong(_cursorIndexOfStartTimeMillis);
            final String _tmpStartTimeInHumanReadableFormat;
            if (_cursor.isNull(_cursorIndexOfStartTimeInHumanReadableFormat)) {
              _tmpStartTimeInHumanReadableFormat = null;
            } else {
              _tmpStartTimeInHumanReadableFormat = _cursor.getString(_cursorIndexOfStartTimeInHumanReadableFormat);
            }
            final long _tmpEndTimeMillis;
            _tmpEndTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
            final String _tmpEndTimeInHumanReadableFormat;
            if (_cursor.isNull(_cursorIndexOfEndTimeInHumanReadableFormat)) {
              _tmpEndTimeInHumanReadableFormat = null;
            } else {
              _tmpEndTimeInHumanReadableFormat = _cursor.getString(_cursorIndexOfEndTimeInHumanReadableFormat);
            }
            final long _tmpLockDurationMillis;
            _tmpLockDurationMillis = _cursor.getLong(_cursorIndexOfLockDurationMillis);
            final boolean _tmpEnabledStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabledStatus);
            _tmpEnabledStatus = _tmp != 0;
            final boolean _tmpRunningStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRunningStatus);
            _tmpRunningStatus = _tmp_1 != 0;
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final WeekLockData _tmpWeekLockProfile;
            // Same all-seven-NULL rule as in getAllScheduleLockProfiles, so both read paths map a
            // row to identical objects.
            if (_cursor.isNull(_cursorIndexOfSunday) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday)) {
              _tmpWeekLockProfile = null;
            } else {
              final boolean _tmpSunday;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfSunday);
              _tmpSunday = _tmp_2 != 0;
              final boolean _tmpMonday;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfMonday);
              _tmpMonday = _tmp_3 != 0;
              final boolean _tmpTuesday;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfTuesday);
              _tmpTuesday = _tmp_4 != 0;
              final boolean _tmpWednesday;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfWednesday);
              _tmpWednesday = _tmp_5 != 0;
              final boolean _tmpThursday;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfThursday);
              _tmpThursday = _tmp_6 != 0;
              final boolean _tmpFriday;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfFriday);
              _tmpFriday = _tmp_7 != 0;
              final boolean _tmpSaturday;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfSaturday);
              _tmpSaturday = _tmp_8 != 0;
              _tmpWeekLockProfile = new WeekLockData(_tmpSunday,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday);
            }
            // Each refresh builds new ScheduleLockData objects, so observers receive a fresh list
            // rather than changes applied to a previous one.
            _item = new ScheduleLockData(_tmpProfileId,_tmpStartTimeMillis,_tmpStartTimeInHumanReadableFormat,_tmpEndTimeMillis,_tmpEndTimeInHumanReadableFormat,_tmpLockDurationMillis,_tmpWeekLockProfile,_tmpEnabledStatus,_tmpRunningStatus,_tmpLabel);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every invalidation, so it is only released when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  @Nullable
  public Object deleteScheduleLock(final int profileId,
      @NonNull final Continuation<? super Integer> $completion) {
    // true asks CoroutinesRoom to run the work as a write, separately from the read calls, which
    // pass false.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Acquires the shared DELETE statement; the key is bound before the transaction begins,
        // and the statement is handed back in finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
        __db.beginTransaction();
        try {
          // Yields the number of rows removed: 0 when no row has this profileId, so a missing id
          // is not treated as an error.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The statement is released only after the transaction ends, so the next caller never
          // sees it mid-execution or with stale bindings.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object updateScheduleLock(@NonNull final ScheduleLockData scheduleLockData,
      @NonNull final Continuation<? super Integer> $completion) {
    // Runs the update as a write through CoroutinesRoom, with its own transaction opened inside
    // the callable.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity through the update adapter and returns how many rows changed;
          // 0 means no row matched, and no insert is attempted.
          final int _total = __updateAdapterOfScheduleLockData.handle(scheduleLockData);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object fetchScheduleLockProfile(final int profileId,
      @NonNull final Continuation<? super ScheduleLockData> $completion) {
    // The id is bound into the pooled query before the callable runs, so the value captured at
    // call time is the one used.
    final String _sql = "SELECT * FROM ScheduleLockProfile WHERE profileId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a cancellable read without a transaction, like getAllScheduleLockProfiles.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ScheduleLockData>() {
      @Override
      @Nullable
      public ScheduleLockData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfStartTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeMillis");
          final int _cursorIndexOfStartTimeInHumanReadableFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeInHumanReadableFormat");
          final int _cursorIndexOfEndTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeMillis");
          final int _cursorIndexOfEndTimeInHumanReadableFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeInHumanReadableFormat");
          final int _cursorIndexOfLockDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lockDurationMillis");
          final int _cursorIndexOfEnabledStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledStatus");
          final int _cursorIndexOfRunningStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "runningStatus");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
          final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
          final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
          final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
          final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
          final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
          final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
          final ScheduleLockData _result;
          // Only the first row is mapped; when no row matches the id, the result is null instead
          // of an exception.
          if (_cursor.moveToFirst()) {
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final long _tmpStartTimeMillis;
            _tmpStartTimeMillis = _cursor.getLong(_cursorIndexOfStartTimeMillis);
            final String _tmpStartTimeInHumanReadableFormat;
            if (_cursor.isNull(_cursorIndexOfStartTimeInHumanReadableFormat)) {
              _tmpStartTimeInHumanReadableFormat = null;
            } else {
              _tmpStartTimeInHumanReadableFormat = _cursor.getString(_cursorIndexOfStartTimeInHumanReadableFormat);
            }
            final long _tmpEndTimeMillis;
            _tmpEndTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
            final String _tmpEndTimeInHumanReadableFormat;
            if (_cursor.isNull(_cursorIndexOfEndTimeInHumanReadableFormat)) {
              _tmpEndTimeInHumanReadableFormat = null;
            } else {
              _tmpEndTimeInHumanReadableFormat = _cursor.getString(_cursorIndexOfEndTimeInHumanReadableFormat);
            }
            final long _tmpLockDurationMillis;
            _tmpLockDurationMillis = _cursor.getLong(_cursorIndexOfLockDurationMillis);
            final boolean _tmpEnabledStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabledStatus);
            _tmpEnabledStatus = _tmp != 0;
            final boolean _tmpRunningStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRunningStatus);
            _tmpRunningStatus = _tmp_1 != 0;
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final WeekLockData _tmpWeekLockProfile;
            if (_cursor.isNull(_cursorIndexOfSunday) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday)) {
              _tmpWeekLockProfile = null;
            } else {
              final boolean _tmpSunday;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfSunday);
              _tmpSunday = _tmp_2 != 0;
              final boolean _tmpMonday;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfMonday);
              _tmpMonday = _tmp_3 != 0;
              final boolean _tmpTuesday;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfTuesday);
              _tmpTuesday = _tmp_4 != 0;
              final boolean _tmpWednesday;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfWednesday);
              _tmpWednesday = _tmp_5 != 0;
              final boolean _tmpThursday;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfThursday);
              _tmpThursday = _tmp_6 != 0;
              final boolean _tmpFriday;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfFriday);
              _tmpFriday = _tmp_7 != 0;
              final boolean _tmpSaturday;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfSaturday);
              _tmpSaturday = _tmp_8 != 0;
              _tmpWeekLockProfile = new WeekLockData(_tmpSunday,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday);
            }
            _result = new ScheduleLockData(_tmpProfileId,_tmpStartTimeMillis,_tmpStartTimeInHumanReadableFormat,_tmpEndTimeMillis,_tmpEndTimeInHumanReadableFormat,_tmpLockDurationMillis,_tmpWeekLockProfile,_tmpEnabledStatus,_tmpRunningStatus,_tmpLabel);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed and the pooled query released whether or not a row was found.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reports that this class needs no Room type converters: every column maps directly to an int,
   * long, boolean or String.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
