package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class BillingInfoDao_Impl implements BillingInfoDao {
  private final @NonNull RoomDatabase __db;

  public BillingInfoDao_Impl(@NonNull final RoomDatabase __db) {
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
