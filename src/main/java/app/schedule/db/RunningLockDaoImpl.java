package app.schedule.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.lock.model.RunningLockData;
import app.lock.model.WeekLockData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class RunningLockDaoImpl implements RunningLockDao {
  private final @NonNull RoomDatabase __db;

  private final @NonNull EntityInsertionAdapter<RunningLockData> __insertionAdapterOfRunningLockData;

  private final @NonNull SharedSQLiteStatement __preparedStmtOfRemoveRunningLock2;

  public RunningLockDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // There is one running lock: its fixed profileId makes a second insert replace the row.
    this.__insertionAdapterOfRunningLockData = new EntityInsertionAdapter<RunningLockData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RunningLockProfile` (`profileId`,`startTimeMillis`,`startTimeInHumanReadableFormat`,`lockDuration`,`runningStatus`,`lockType`,`workId`,`sunday`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RunningLockData entity) {
        statement.bindLong(1, entity.getProfileId());
        statement.bindLong(2, entity.getStartTimeMillis());
        if (entity.getStartTimeInHumanReadableFormat() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStartTimeInHumanReadableFormat());
        }
        statement.bindLong(4, entity.getLockDuration());
        final int _tmp = entity.getRunningStatus() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getLockType());
        statement.bindString(7, entity.getWorkId());
        // A lock without week days stores NULL in all seven day columns.
        final WeekLockData _tmpWeekLockProfile = entity.getWeekLockProfile();
        if (_tmpWeekLockProfile != null) {
          statement.bindLong(8, _tmpWeekLockProfile.getSunday() ? 1 : 0);
          statement.bindLong(9, _tmpWeekLockProfile.getMonday() ? 1 : 0);
          statement.bindLong(10, _tmpWeekLockProfile.getTuesday() ? 1 : 0);
          statement.bindLong(11, _tmpWeekLockProfile.getWednesday() ? 1 : 0);
          statement.bindLong(12, _tmpWeekLockProfile.getThursday() ? 1 : 0);
          statement.bindLong(13, _tmpWeekLockProfile.getFriday() ? 1 : 0);
          statement.bindLong(14, _tmpWeekLockProfile.getSaturday() ? 1 : 0);
        } else {
          for (int _i = 8; _i <= 14; _i++) {
            statement.bindNull(_i);
          }
        }
      }
    };
    this.__preparedStmtOfRemoveRunningLock2 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM RunningLockProfile";
        return _query;
      }
    };
  }

  @Override
  @Nullable
  public Object insertRunningLock(@NonNull final RunningLockData runningLockData,
      @NonNull final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfRunningLockData.insertAndReturnId(runningLockData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object getRunningLock(@NonNull final Continuation<? super RunningLockData> $completion) {
    final String _sql = "SELECT * FROM RunningLockProfile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RunningLockData>() {
      @Override
      @Nullable
      public RunningLockData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfStartTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeMillis");
          final int _cursorIndexOfStartTimeInHumanReadableFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeInHumanReadableFormat");
          final int _cursorIndexOfLockDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "lockDuration");
          final int _cursorIndexOfRunningStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "runningStatus");
          final int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
          final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
          final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
          final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
          final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
          final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
          final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
          final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
          final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
          final RunningLockData _result;
          if (_cursor.moveToFirst()) {
            final String _tmpStartTimeInHumanReadableFormat;
            if (_cursor.isNull(_cursorIndexOfStartTimeInHumanReadableFormat)) {
              _tmpStartTimeInHumanReadableFormat = null;
            } else {
              _tmpStartTimeInHumanReadableFormat = _cursor.getString(_cursorIndexOfStartTimeInHumanReadableFormat);
            }
            final WeekLockData _tmpWeekLockProfile;
            if (_cursor.isNull(_cursorIndexOfSunday) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday)) {
              _tmpWeekLockProfile = null;
            } else {
              _tmpWeekLockProfile = new WeekLockData(_cursor.getInt(_cursorIndexOfSunday) != 0,_cursor.getInt(_cursorIndexOfMonday) != 0,_cursor.getInt(_cursorIndexOfTuesday) != 0,_cursor.getInt(_cursorIndexOfWednesday) != 0,_cursor.getInt(_cursorIndexOfThursday) != 0,_cursor.getInt(_cursorIndexOfFriday) != 0,_cursor.getInt(_cursorIndexOfSaturday) != 0);
            }
            _result = new RunningLockData(_cursor.getInt(_cursorIndexOfProfileId),_cursor.getLong(_cursorIndexOfStartTimeMillis),_tmpStartTimeInHumanReadableFormat,_cursor.getLong(_cursorIndexOfLockDuration),_tmpWeekLockProfile,_cursor.getInt(_cursorIndexOfRunningStatus) != 0,_cursor.getInt(_cursorIndexOfLockType),_cursor.getString(_cursorIndexOfWorkId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object removeRunningLock(@NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveRunningLock2.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveRunningLock2.release(_stmt);
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
