/*
 * Stores schedule lock profiles, running lock profiles and app update records in three SQLite
 * tables through Room. createOpenHelper builds a RoomOpenHelper. Its delegate creates, drops and
 * validates those tables and forwards create, open and destructive-migration events to any
 * registered callbacks. createInvalidationTracker watches the same three tables so observers hear
 * about writes. The three DAO getters each build their implementation lazily and at most once per
 * database instance, and clearAllTables empties all three tables inside one transaction.
 */
package com.adventovate.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.schedule.db.AppUpdateProfileDao;
import app.schedule.db.AppUpdateProfileDaoImpl;
import app.schedule.db.RunningLockDao;
import app.schedule.db.RunningLockDaoImpl;
import app.schedule.db.ScheduleLockDao;
import app.schedule.db.ScheduleLockProfileDaoImpl;

/**
 * Concrete AppDb that supplies the schema handling, change tracking and DAO instances the abstract
 * class declares.
 */
public final class AppDb_Impl extends AppDb {
  /**
   * These three cached DAOs are volatile, so the unlocked null check in each getter sees a fully
   * constructed object written by another thread.
   */
  private volatile ScheduleLockDao scheduleLockDao;

  private volatile RunningLockDao runningLockDao;

  private volatile AppUpdateProfileDao appUpdateProfileDao;

  /**
   * Builds the helper Room opens the database through. The two hash arguments after the delegate
   * are compared on open with the identity_hash row in room_master_table, so a schema change
   * without a version change stops the open.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version stored on disk; an on-disk database at another version is
    // handled by the configured migrations rather than by the create path.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // RoomOpenHelper calls this when the database file is first created, and again after
      // dropAllTables during a destructive migration; IF NOT EXISTS keeps it harmless if a table
      // is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because profileId is AUTOINCREMENT, SQLite does not hand out an id lower than one
        // already used, even after rows are deleted. Every column, the seven weekday flags
        // included, is NOT NULL and must agree with the validation map below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleLockProfile` (`profileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTimeMillis` INTEGER NOT NULL, `startTimeInHumanReadableFormat` TEXT NOT NULL, `endTimeMillis` INTEGER NOT NULL, `endTimeInHumanReadableFormat` TEXT NOT NULL, `lockDurationMillis` INTEGER NOT NULL, `enabledStatus` INTEGER NOT NULL, `runningStatus` INTEGER NOT NULL, `label` TEXT NOT NULL, `sunday` INTEGER NOT NULL, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL)");
        // Here profileId has no AUTOINCREMENT, and startTimeInHumanReadableFormat and the weekday
        // columns have no NOT NULL, so they accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RunningLockProfile` (`profileId` INTEGER NOT NULL, `startTimeMillis` INTEGER NOT NULL, `startTimeInHumanReadableFormat` TEXT, `lockDuration` INTEGER NOT NULL, `runningStatus` INTEGER NOT NULL, `lockType` INTEGER NOT NULL, `workId` TEXT NOT NULL, `sunday` INTEGER, `monday` INTEGER, `tuesday` INTEGER, `wednesday` INTEGER, `thursday` INTEGER, `friday` INTEGER, `saturday` INTEGER, PRIMARY KEY(`profileId`))");
        // One row per apiCallId, with all six columns NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppUpdateProfile` (`apiCallId` INTEGER NOT NULL, `hardUpdate` INTEGER NOT NULL, `latestVersion` INTEGER NOT NULL, `softUpdate` INTEGER NOT NULL, `updateRequired` INTEGER NOT NULL, `time` TEXT NOT NULL, PRIMARY KEY(`apiCallId`))");
        // The master table keeps a single row with a fixed id; INSERT OR REPLACE overwrites that
        // row, so the table never grows. Its identity_hash must equal the hash given to
        // RoomOpenHelper, or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a77d1ec98830ede1fe9fced46520e77')");
      }

      // Used by a destructive migration: drops the three entity tables but leaves
      // room_master_table, then lets each callback react before the tables are recreated.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ScheduleLockProfile`");
        _db.execSQL("DROP TABLE IF EXISTS `RunningLockProfile`");
        _db.execSQL("DROP TABLE IF EXISTS `AppUpdateProfile`");
        // mCallbacks is null when no callback was registered, so the guard is needed; callbacks
        // run in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new database and only forwards the event to callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be assigned before the invalidation tracker and the callbacks run, so that
        // they all work against this open connection.
        mDatabase = _db;
        // Sets up change tracking on this connection before any callback can query or write
        // through it.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Left empty because none of the three tables is an FTS table, so there are no sync triggers
      // to rebuild.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run, so migration SQL does not interfere
        // with them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the schema found on disk with the one the entities expect.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, NOT NULL flag, position in the primary key (1 for
        // profileId, 0 for every other column) and default value (none).
        final HashMap<String, TableInfo.Column> _columnsScheduleLockProfile = new HashMap<String, TableInfo.Column>(16);
        _columnsScheduleLockProfile.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, 1));
        _columnsScheduleLockProfile.put("startTimeMillis", new TableInfo.Column("startTimeMillis", "INTEGER", true, 0, null, 1));
        _columnsScheduleLockProfile.put("startTimeInHumanReadableFormat", new TableInfo.Column("startTimeInHumanReadableFormat", "TEXT", true, 0, null, 1));
        _columnsScheduleLockProfile.put("endTimeMillis", new TableInfo.Column("endTimeMillis", "INTEGER", true, 0, null, 1));
        _columnsScheduleLockProfile.put("endTimeInHumanReadableFormat", new TableInfo.Column("endTimeInHumanReadableFormat", "TEXT", true, 0, null, 1));
        _columnsScheduleLockProfile.put("lockDurationMillis", new TableInfo.Column("lockDurationMillis", "INTEGER", true, 0, null, 1));
        _columnsScheduleLockProfile.put("enabledStatus", new TableInfo.Column("enabledStatus", "INTEGER", true, 0, null, 1));
        _columnsScheduleLockProfile.put("runningStatus", new TableInfo.Column("runningStatus", "INTEGER", true, 0, null, 1));
        _columnsScheduleLockProfile.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsScheduleLockProfile.put("sunday", new TableInfo.Column("sunday", "INTEGER", true, 0, null, 1));
        _columnsScheduleLockProfile.put("monday", new TableInfo.Column("monday", "INTEGER", true, 0, null, 1));
        _columnsScheduleLockProfile.put("tuesday", new TableInfo.Column("tuesday", "INTEGER", true, 0, null, 1));
        _columnsScheduleLockProfile.put("wednesday", new TableInfo.Column("wednesday", "INTEGER", true, 0, null, 1));
        _columnsScheduleLockProfile.put("thursday", new TableInfo.Column("thursday", "INTEGER", true, 0, null, 1));
        _columnsScheduleLockProfile.put("friday", new TableInfo.Column("friday", "INTEGER", true, 0, null, 1));
        _columnsScheduleLockProfile.put("saturday", new TableInfo.Column("saturday", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleLockProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleLockProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleLockProfile = new TableInfo("ScheduleLockProfile", _columnsScheduleLockProfile, _foreignKeysScheduleLockProfile, _indicesScheduleLockProfile);
        // Reads the live table description from SQLite. TableInfo.equals compares columns, foreign
        // keys and indices, so a difference in type, nullability or key position fails validation.
        final TableInfo _existingScheduleLockProfile = TableInfo.read(_db, "ScheduleLockProfile");
        // The first table that differs ends validation, and the later tables are not checked. The
        // result carries both descriptions, which RoomOpenHelper reports when it rejects the open.
        if (! _infoScheduleLockProfile.equals(_existingScheduleLockProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "ScheduleLockProfile(app.lock.model.ScheduleLockData).\n"
                  + " Expected:\n" + _infoScheduleLockProfile + "\n"
                  + " Found:\n" + _existingScheduleLockProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsRunningLockProfile = new HashMap<String, TableInfo.Column>(14);
        _columnsRunningLockProfile.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, 1));
        _columnsRunningLockProfile.put("startTimeMillis", new TableInfo.Column("startTimeMillis", "INTEGER", true, 0, null, 1));
        // This column and the seven weekday columns pass false for NOT NULL to match the CREATE
        // statement. Setting one to true without changing the table would make every open fail
        // validation.
        _columnsRunningLockProfile.put("startTimeInHumanReadableFormat", new TableInfo.Column("startTimeInHumanReadableFormat", "TEXT", false, 0, null, 1));
        _columnsRunningLockProfile.put("lockDuration", new TableInfo.Column("lockDuration", "INTEGER", true, 0, null, 1));
        _columnsRunningLockProfile.put("runningStatus", new TableInfo.Column("runningStatus", "INTEGER", true, 0, null, 1));
        _columnsRunningLockProfile.put("lockType", new TableInfo.Column("lockType", "INTEGER", true, 0, null, 1));
        _columnsRunningLockProfile.put("workId", new TableInfo.Column("workId", "TEXT", true, 0, null, 1));
        _columnsRunningLockProfile.put("sunday", new TableInfo.Column("sunday", "INTEGER", false, 0, null, 1));
        _columnsRunningLockProfile.put("monday", new TableInfo.Column("monday", "INTEGER", false, 0, null, 1));
        _columnsRunningLockProfile.put("tuesday", new TableInfo.Column("tuesday", "INTEGER", false, 0, null, 1));
        _columnsRunningLockProfile.put("wednesday", new TableInfo.Column("wednesday", "INTEGER", false, 0, null, 1));
        _columnsRunningLockProfile.put("thursday", new TableInfo.Column("thursday", "INTEGER", false, 0, null, 1));
        _columnsRunningLockProfile.put("friday", new TableInfo.Column("friday", "INTEGER", false, 0, null, 1));
        _columnsRunningLockProfile.put("saturday", new TableInfo.Column("saturday", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRunningLockProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRunningLockProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRunningLockProfile = new TableInfo("RunningLockProfile", _columnsRunningLockProfile, _foreignKeysRunningLockProfile, _indicesRunningLockProfile);
        final TableInfo _existingRunningLockProfile = TableInfo.read(_db, "RunningLockProfile");
        if (! _infoRunningLockProfile.equals(_existingRunningLockProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "RunningLockProfile(app.lock.model.RunningLockData).\n"
                  + " Expected:\n" + _infoRunningLockProfile + "\n"
                  + " Found:\n" + _existingRunningLockProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsAppUpdateProfile = new HashMap<String, TableInfo.Column>(6);
        _columnsAppUpdateProfile.put("apiCallId", new TableInfo.Column("apiCallId", "INTEGER", true, 1, null, 1));
        _columnsAppUpdateProfile.put("hardUpdate", new TableInfo.Column("hardUpdate", "INTEGER", true, 0, null, 1));
        _columnsAppUpdateProfile.put("latestVersion", new TableInfo.Column("latestVersion", "INTEGER", true, 0, null, 1));
        _columnsAppUpdateProfile.put("softUpdate", new TableInfo.Column("softUpdate", "INTEGER", true, 0, null, 1));
        _columnsAppUpdateProfile.put("updateRequired", new TableInfo.Column("updateRequired", "INTEGER", true, 0, null, 1));
        _columnsAppUpdateProfile.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        // AppUpdateProfile has no foreign keys or indices, so empty sets are passed inline.
        final TableInfo _infoAppUpdateProfile = new TableInfo("AppUpdateProfile", _columnsAppUpdateProfile, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAppUpdateProfile = TableInfo.read(_db, "AppUpdateProfile");
        if (! _infoAppUpdateProfile.equals(_existingAppUpdateProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "AppUpdateProfile(app.lock.model.AppUpdateData).\n"
                  + " Expected:\n" + _infoAppUpdateProfile + "\n"
                  + " Found:\n" + _existingAppUpdateProfile);
        }
        // Reached only when all three tables match; a null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7a77d1ec98830ede1fe9fced46520e77", "7a77d1ec98830ede1fe9fced46520e77");
    // The configuration takes the file name from the Room configuration, and openHelper becomes
    // the callback that receives every create, upgrade and open event.
    final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    builder.name(configuration.name);
    builder.callback(openHelper);
    final SupportSQLiteOpenHelper.Configuration _db = builder.build();
    // The factory chosen in the Room configuration creates the concrete helper that wraps the
    // callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_db);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has a shadow table and no view reads from these
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // Only these three tables are watched for changes; a new entity table has to be listed here, or
    // its observers are never notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ScheduleLockProfile","RunningLockProfile","AppUpdateProfile");
  }

  /**
   * Double-checked locking: the volatile read answers most calls without a lock, and the second
   * null check inside the lock stops two threads from each creating a ScheduleLockProfileDaoImpl.
   */
  @Override
  public ScheduleLockDao getScheduleLockDao() {
    if (scheduleLockDao != null) {
      return scheduleLockDao;
    } else {
      synchronized(this) {
        // Another thread may have created the DAO while this one waited for the lock.
        if(scheduleLockDao == null) {
          scheduleLockDao = new ScheduleLockProfileDaoImpl(this);
        }
        return scheduleLockDao;
      }
    }
  }

  /**
   * Creates RunningLockDaoImpl lazily and at most once, with the same locking as
   * getScheduleLockDao.
   */
  @Override
  public RunningLockDao getRunningLockDao() {
    if (runningLockDao != null) {
      return runningLockDao;
    } else {
      synchronized(this) {
        if(runningLockDao == null) {
          runningLockDao = new RunningLockDaoImpl(this);
        }
        return runningLockDao;
      }
    }
  }

  /**
   * Creates AppUpdateProfileDaoImpl lazily and at most once, with the same locking as
   * getScheduleLockDao.
   */
  @Override
  public AppUpdateProfileDao getAppUpdateProfileDao() {
    if (appUpdateProfileDao != null) {
      return appUpdateProfileDao;
    } else {
      synchronized(this) {
        if(appUpdateProfileDao == null) {
          appUpdateProfileDao = new AppUpdateProfileDaoImpl(this);
        }
        return appUpdateProfileDao;
      }
    }
  }

  /**
   * Deletes every row from the three tables but keeps the tables and room_master_table. Because
   * the deletes share one transaction, a failing statement leaves all three tables as they were.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes run synchronously on the caller's thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ScheduleLockProfile`");
      _db.execSQL("DELETE FROM `RunningLockProfile`");
      _db.execSQL("DELETE FROM `AppUpdateProfile`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, endTransaction commits only if setTransactionSuccessful was reached; after an
      // exception the deletes roll back.
      super.endTransaction();
    }
  }
}
