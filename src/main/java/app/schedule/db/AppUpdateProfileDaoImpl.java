package app.schedule.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.lock.model.AppUpdateData;

import io.reactivex.rxjava3.core.Single;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class AppUpdateProfileDaoImpl implements AppUpdateProfileDao {
  private final @NonNull RoomDatabase __db;

  private final @NonNull EntityInsertionAdapter<AppUpdateData> __insertionAdapterOfAppUpdateData;

  public AppUpdateProfileDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Each check is saved under the same apiCallId, so a newer answer replaces the older one.
    this.__insertionAdapterOfAppUpdateData = new EntityInsertionAdapter<AppUpdateData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AppUpdateProfile` (`apiCallId`,`hardUpdate`,`latestVersion`,`softUpdate`,`updateRequired`,`time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AppUpdateData entity) {
        statement.bindLong(1, entity.getApiCallId());
        statement.bindLong(2, entity.getHardUpdate() ? 1 : 0);
        statement.bindLong(3, entity.getLatestVersion());
        statement.bindLong(4, entity.getSoftUpdate() ? 1 : 0);
        statement.bindLong(5, entity.getUpdateRequired() ? 1 : 0);
        statement.bindString(6, entity.getTime());
      }
    };
  }

  @Override
  @NonNull
  public Single<Long> insertAppUpdate(@NonNull final AppUpdateData appUpdateData) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfAppUpdateData.insertAndReturnId(appUpdateData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  @NonNull
  public Flow<AppUpdateData> getAppUpdates() {
    final String _sql = "SELECT * FROM AppUpdateProfile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow emits again whenever AppUpdateProfile changes; null while no check is stored.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"AppUpdateProfile"}, new Callable<AppUpdateData>() {
      @Override
      @Nullable
      public AppUpdateData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApiCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiCallId");
          final int _cursorIndexOfHardUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "hardUpdate");
          final int _cursorIndexOfLatestVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "latestVersion");
          final int _cursorIndexOfSoftUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "softUpdate");
          final int _cursorIndexOfUpdateRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "updateRequired");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final AppUpdateData _result;
          if (_cursor.moveToFirst()) {
            _result = new AppUpdateData(_cursor.getInt(_cursorIndexOfApiCallId),_cursor.getInt(_cursorIndexOfHardUpdate) != 0,_cursor.getInt(_cursorIndexOfLatestVersion),_cursor.getInt(_cursorIndexOfSoftUpdate) != 0,_cursor.getInt(_cursorIndexOfUpdateRequired) != 0,_cursor.getString(_cursorIndexOfTime));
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
