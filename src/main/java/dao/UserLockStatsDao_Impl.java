package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class UserLockStatsDao_Impl implements UserLockStatsDao {
  private final @NonNull RoomDatabase __db;

  public UserLockStatsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * The DAO has no methods yet, so it needs no type converters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
