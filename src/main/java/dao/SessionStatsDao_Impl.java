package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldelor.data.statisticsdata.models.SessionStats;
import com.eldelor.data.statisticsdata.models.StatsConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class SessionStatsDao_Impl implements SessionStatsDao {
  private final @NonNull RoomDatabase __db;

  private final @NonNull EntityInsertionAdapter<SessionStats> __insertionAdapterOfSessionStats;

  /**
   * Turns the sessions list into JSON text and back, for the sessions column.
   */
  private final StatsConverters __statsConverters = new StatsConverters();

  public SessionStatsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // One row per day and app: a day read again replaces the app's earlier sessions.
    this.__insertionAdapterOfSessionStats = new EntityInsertionAdapter<SessionStats>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SessionStatsProfile` (`dayId`,`packageName`,`sessions`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SessionStats entity) {
        // Indexes follow the column list in createQuery: 1 is dayId, 2 is packageName, 3 is
        // sessions as JSON.
        statement.bindLong(1, entity.getDayId());
        statement.bindString(2, entity.getPackageName());
        statement.bindString(3, __statsConverters.fromSessions(entity.getSessions()));
      }
    };
  }

  @Override
  @Nullable
  public Object insertSessions(@NonNull final List<SessionStats> sessions,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One statement is run for each item; an empty list writes nothing but still commits.
          __insertionAdapterOfSessionStats.insert(sessions);
          // Skipped when an insert throws, so endTransaction rolls back every row of this call.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object getSessions(@NonNull final String packageName, final long fromDayId,
      final long toDayId, @NonNull final Continuation<? super List<SessionStats>> $completion) {
    // BETWEEN includes both ends, so days 5 to 7 return days 5, 6 and 7; a from after to returns
    // nothing.
    final String _sql = "SELECT * FROM SessionStatsProfile WHERE packageName = ? AND dayId BETWEEN ? AND ? ORDER BY dayId";
    // The acquired query is pooled and must be released; the finally block below does that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindString(1, packageName);
    _statement.bindLong(2, fromDayId);
    _statement.bindLong(3, toDayId);
    // Cancelling the coroutine uses this signal to stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read, not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SessionStats>>() {
      @Override
      @NonNull
      public List<SessionStats> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "dayId");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfSessions = CursorUtil.getColumnIndexOrThrow(_cursor, "sessions");
          // No matching rows give an empty list, never null.
          final List<SessionStats> _result = new ArrayList<SessionStats>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Each row's sessions JSON is parsed back into a list of UsageSession.
            _result.add(new SessionStats(_cursor.getLong(_cursorIndexOfDayId), _cursor.getString(_cursorIndexOfPackageName), __statsConverters.toSessions(_cursor.getString(_cursorIndexOfSessions))));
          }
          return _result;
        } finally {
          // Runs even when parsing throws, so the cursor is closed and the query goes back to the
          // pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
