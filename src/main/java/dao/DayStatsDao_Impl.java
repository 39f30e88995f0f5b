package dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldelor.data.statisticsdata.models.DayStats;
import com.eldelor.data.statisticsdata.models.StatsConverters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class DayStatsDao_Impl implements DayStatsDao {
  private final @NonNull RoomDatabase __db;

  private final @NonNull EntityInsertionAdapter<DayStats> __insertionAdapterOfDayStats;

  /**
   * Turns appUsages into the JSON text stored in the dayStats column.
   */
  private final StatsConverters __statsConverters = new StatsConverters();

  public DayStatsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // A day read again replaces its earlier row.
    this.__insertionAdapterOfDayStats = new EntityInsertionAdapter<DayStats>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DayStatsProfile` (`dayId`,`dayStats`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DayStats entity) {
        // Indexes follow the column list in createQuery: 1 is dayId, 2 is dayStats.
        statement.bindLong(1, entity.getDayId());
        statement.bindString(2, __statsConverters.fromAppUsages(entity.getAppUsages()));
      }
    };
  }

  @Override
  @Nullable
  public Object insertDayStats(@NonNull final DayStats dayStats,
      @NonNull final Continuation<? super Unit> $completion) {
    // true runs the work as a transaction, on Room's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDayStats.insert(dayStats);
          // Only marked here, after the insert: if the insert throws, endTransaction rolls back
          // and nothing is written.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
