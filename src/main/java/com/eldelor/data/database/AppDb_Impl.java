/*
 * Implements the Room database behind AppDb at schema version 7. It creates seven entity tables
 * plus room_master_table, checks each live table's shape against the expected one on open, and
 * hands out one lazily built DAO per interface. createOpenHelper wires a RoomOpenHelper delegate
 * that Room calls on create, open and migration. onOpen stores the database and initialises the
 * invalidation tracker, which watches the same seven table names. The DAO getters share the
 * instance lock through double-checked locking on volatile fields, and clearAllTables empties
 * every table in one transaction off the main thread.
 */
package com.eldelor.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.schedule.db.RunningLockDao;
import app.schedule.db.RunningLockDaoImpl;
import app.schedule.db.ScheduleLockDao;
import app.schedule.db.ScheduleLockProfileDaoImpl;

import dao.BillingInfoDao;
import dao.BillingInfoDao_Impl;
import dao.DayStatsDao;
import dao.DayStatsDao_Impl;
import dao.SessionStatsDao;
import dao.SessionStatsDao_Impl;
import dao.UserLockStatsDao;
import dao.UserLockStatsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDb_Impl extends AppDb {
    /**
     * DAO fields stay null until first requested; volatile lets each getter's unlocked first read
     * see an instance another thread published under the lock.
     */
    private volatile ScheduleLockDao profileDao;

    private volatile RunningLockDao runningLockDao;

    private volatile DayStatsDao dayStatsDao;

    private volatile SessionStatsDao sessionStatsDao;

    private volatile BillingInfoDao billingInfoDao;

    private volatile UserLockStatsDao userLockStatsDao;

    @Override
    protected Map getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports, which Room
        // checks against the converters supplied at build time; ScheduleLockDao is keyed to
        // ScheduleLockProfileDaoImpl's list.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(ScheduleLockDao.class, ScheduleLockProfileDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RunningLockDao.class, RunningLockDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DayStatsDao.class, DayStatsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SessionStatsDao.class, SessionStatsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BillingInfoDao.class, BillingInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UserLockStatsDao.class, UserLockStatsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are declared, so the set is empty.
        HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // Empty list: this schema declares no automatic migrations.
        List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);

        return _autoMigrations;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 7 passed to the delegate is the schema version RoomOpenHelper compares with the
        // file's stored version to choose between creating tables and migrating. The first hash
        // after the delegate must equal the one createAllTables writes into room_master_table, or
        // the open fails the identity check.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // profileId autoincrements, and here the day-of-week columns are NOT NULL, unlike
                // the nullable ones in RunningLockProfile and UserLockStatsProfile;
                // onValidateSchema must mirror each of these exactly.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleLockProfile` (`profileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTimeMillis` INTEGER NOT NULL, `endTimeMillis` INTEGER NOT NULL, `lockDurationMillis` INTEGER NOT NULL, `enabledStatus` INTEGER NOT NULL, `label` TEXT NOT NULL, `sunday` INTEGER NOT NULL, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `RunningLockProfile` (`profileId` INTEGER NOT NULL, `startTimeMillis` INTEGER NOT NULL, `lockDuration` INTEGER NOT NULL, `runningStatus` INTEGER NOT NULL, `lockType` INTEGER NOT NULL, `runningWorkerId` TEXT NOT NULL, `unlockedWorkerId` TEXT NOT NULL, `sunday` INTEGER, `monday` INTEGER, `tuesday` INTEGER, `wednesday` INTEGER, `thursday` INTEGER, `friday` INTEGER, `saturday` INTEGER, PRIMARY KEY(`profileId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppUpdateProfile` (`apiCallId` INTEGER NOT NULL, `hardUpdate` INTEGER NOT NULL, `latestVersion` INTEGER NOT NULL, `softUpdate` INTEGER NOT NULL, `updateRequired` INTEGER NOT NULL, `time` TEXT NOT NULL, PRIMARY KEY(`apiCallId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `BillingInfoProfile` (`purchaseToken` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `productId` TEXT NOT NULL, `orderId` TEXT, `autoRenewing` INTEGER, PRIMARY KEY(`purchaseToken`))");
                // The composite primary key allows one row per (dayId, packageName) pair.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SessionStatsProfile` (`dayId` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `sessions` TEXT NOT NULL, PRIMARY KEY(`dayId`, `packageName`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `DayStatsProfile` (`dayId` INTEGER NOT NULL, `dayStats` TEXT NOT NULL, PRIMARY KEY(`dayId`))");
                // The index name and column must match the Index expected during validation for
                // DayStatsProfile.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_DayStatsProfile_dayId` ON `DayStatsProfile` (`dayId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserLockStatsProfile` (`statsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTimeMillis` INTEGER NOT NULL, `lockDuration` INTEGER, `lockType` INTEGER NOT NULL, `sunday` INTEGER, `monday` INTEGER, `tuesday` INTEGER, `wednesday` INTEGER, `thursday` INTEGER, `friday` INTEGER, `saturday` INTEGER)");
                // room_master_table holds the identity hash under the fixed id 42; INSERT OR
                // REPLACE keeps it a single row when this runs again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b115eeb221fee4467c1a2ac57e296c72')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops every entity table but not room_master_table; afterwards registered
                // callbacks are told via onDestructiveMigration(db).
                db.execSQL("DROP TABLE IF EXISTS `ScheduleLockProfile`");
                db.execSQL("DROP TABLE IF EXISTS `RunningLockProfile`");
                db.execSQL("DROP TABLE IF EXISTS `AppUpdateProfile`");
                db.execSQL("DROP TABLE IF EXISTS `BillingInfoProfile`");
                db.execSQL("DROP TABLE IF EXISTS `SessionStatsProfile`");
                db.execSQL("DROP TABLE IF EXISTS `DayStatsProfile`");
                db.execSQL("DROP TABLE IF EXISTS `UserLockStatsProfile`");
                // The null check covers a database built without any callbacks; the same guard
                // appears in onCreate and onOpen.
                final List<? extends RoomDatabase.Callback> _callbacks = AppDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // This runs only on a freshly created file after createAllTables, and it just
                // forwards to user callbacks.
                final List<? extends RoomDatabase.Callback> _callbacks = AppDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened database is stored on the instance before the tracker and the callbacks
                // run, so both see it.
                AppDb_Impl.this.mDatabase = db;
                AppDb_Impl.this.internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = AppDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            // Nothing needs to run after migrations finish.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops leftover FTS sync triggers before the schema is validated.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each table check builds the expected TableInfo from Column(name, type, notNull,
                // primaryKeyPosition, default, createdFrom) and compares it with TableInfo.read of
                // the live table. The first mismatch returns a failed result, so the tables after
                // it are not checked.
                final HashMap<String, TableInfo.Column> _columnsScheduleLockProfile = new HashMap<String, TableInfo.Column>(13);
                // A primaryKeyPosition of 1 marks profileId as the only key column; 0 means the
                // column is not part of the key.
                _columnsScheduleLockProfile.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, 1));
                _columnsScheduleLockProfile.put("startTimeMillis", new TableInfo.Column("startTimeMillis", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("endTimeMillis", new TableInfo.Column("endTimeMillis", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("lockDurationMillis", new TableInfo.Column("lockDurationMillis", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("enabledStatus", new TableInfo.Column("enabledStatus", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                _columnsScheduleLockProfile.put("sunday", new TableInfo.Column("sunday", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("monday", new TableInfo.Column("monday", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("tuesday", new TableInfo.Column("tuesday", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("wednesday", new TableInfo.Column("wednesday", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("thursday", new TableInfo.Column("thursday", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("friday", new TableInfo.Column("friday", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("saturday", new TableInfo.Column("saturday", "INTEGER", true, 0, null, 1));
                // No foreign keys are expected for this table; the same empty set is repeated for
                // every table.
                final HashSet _foreignKeysScheduleLockProfile = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesScheduleLockProfile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoScheduleLockProfile = new TableInfo("ScheduleLockProfile", _columnsScheduleLockProfile, _foreignKeysScheduleLockProfile, _indicesScheduleLockProfile);
                final TableInfo _existingScheduleLockProfile = TableInfo.read(db, "ScheduleLockProfile");
                if (!_infoScheduleLockProfile.equals(_existingScheduleLockProfile)) {
                    // The message names the table, the entity class it maps and both TableInfo
                    // dumps, so a column whose type, nullability or key position drifted shows up
                    // side by side.
                    return new RoomOpenHelper.ValidationResult(false, "ScheduleLockProfile(com.eldelor.data.dbdata.ScheduleLockData).\n"
                            + " Expected:\n" + _infoScheduleLockProfile + "\n"
                            + " Found:\n" + _existingScheduleLockProfile);
                }
                final HashMap<String, TableInfo.Column> _columnsRunningLockProfile = new HashMap<String, TableInfo.Column>(14);
                _columnsRunningLockProfile.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, 1));
                _columnsRunningLockProfile.put("startTimeMillis", new TableInfo.Column("startTimeMillis", "INTEGER", true, 0, null, 1));
                _columnsRunningLockProfile.put("lockDuration", new TableInfo.Column("lockDuration", "INTEGER", true, 0, null, 1));
                _columnsRunningLockProfile.put("runningStatus", new TableInfo.Column("runningStatus", "INTEGER", true, 0, null, 1));
                _columnsRunningLockProfile.put("lockType", new TableInfo.Column("lockType", "INTEGER", true, 0, null, 1));
                _columnsRunningLockProfile.put("runningWorkerId", new TableInfo.Column("runningWorkerId", "TEXT", true, 0, null, 1));
                _columnsRunningLockProfile.put("unlockedWorkerId", new TableInfo.Column("unlockedWorkerId", "TEXT", true, 0, null, 1));
                // notNull is false for the day columns here, matching the columns created without
                // NOT NULL in RunningLockProfile.
                _columnsRunningLockProfile.put("sunday", new TableInfo.Column("sunday", "INTEGER", false, 0, null, 1));
                _columnsRunningLockProfile.put("monday", new TableInfo.Column("monday", "INTEGER", false, 0, null, 1));
                _columnsRunningLockProfile.put("tuesday", new TableInfo.Column("tuesday", "INTEGER", false, 0, null, 1));
                _columnsRunningLockProfile.put("wednesday", new TableInfo.Column("wednesday", "INTEGER", false, 0, null, 1));
                _columnsRunningLockProfile.put("thursday", new TableInfo.Column("thursday", "INTEGER", false, 0, null, 1));
                _columnsRunningLockProfile.put("friday", new TableInfo.Column("friday", "INTEGER", false, 0, null, 1));
                _columnsRunningLockProfile.put("saturday", new TableInfo.Column("saturday", "INTEGER", false, 0, null, 1));
                final HashSet _foreignKeysRunningLockProfile = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesRunningLockProfile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRunningLockProfile = new TableInfo("RunningLockProfile", _columnsRunningLockProfile, _foreignKeysRunningLockProfile, _indicesRunningLockProfile);
                final TableInfo _existingRunningLockProfile = TableInfo.read(db, "RunningLockProfile");
                if (!_infoRunningLockProfile.equals(_existingRunningLockProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "RunningLockProfile(com.eldelor.data.dbdata.RunningLockData).\n"
                            + " Expected:\n" + _infoRunningLockProfile + "\n"
                            + " Found:\n" + _existingRunningLockProfile);
                }
                // Every AppUpdateProfile column is NOT NULL, with apiCallId as the only key
                // column.
                final HashMap<String, TableInfo.Column> _columnsAppUpdateProfile = new HashMap<String, TableInfo.Column>(6);
                _columnsAppUpdateProfile.put("apiCallId", new TableInfo.Column("apiCallId", "INTEGER", true, 1, null, 1));
                _columnsAppUpdateProfile.put("hardUpdate", new TableInfo.Column("hardUpdate", "INTEGER", true, 0, null, 1));
                _columnsAppUpdateProfile.put("latestVersion", new TableInfo.Column("latestVersion", "INTEGER", true, 0, null, 1));
                _columnsAppUpdateProfile.put("softUpdate", new TableInfo.Column("softUpdate", "INTEGER", true, 0, null, 1));
                _columnsAppUpdateProfile.put("updateRequired", new TableInfo.Column("updateRequired", "INTEGER", true, 0, null, 1));
                _columnsAppUpdateProfile.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysAppUpdateProfile = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesAppUpdateProfile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppUpdateProfile = new TableInfo("AppUpdateProfile", _columnsAppUpdateProfile, _foreignKeysAppUpdateProfile, _indicesAppUpdateProfile);
                final TableInfo _existingAppUpdateProfile = TableInfo.read(db, "AppUpdateProfile");
                if (!_infoAppUpdateProfile.equals(_existingAppUpdateProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "AppUpdateProfile(com.eldelor.data.dbdata.AppUpdateData).\n"
                            + " Expected:\n" + _infoAppUpdateProfile + "\n"
                            + " Found:\n" + _existingAppUpdateProfile);
                }
                final HashMap<String, TableInfo.Column> _columnsBillingInfoProfile = new HashMap<String, TableInfo.Column>(5);
                // The key column is TEXT here, while orderId and autoRenewing are nullable, as in
                // the CREATE statement.
                _columnsBillingInfoProfile.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", true, 1, null, 1));
                _columnsBillingInfoProfile.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, 1));
                _columnsBillingInfoProfile.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, 1));
                _columnsBillingInfoProfile.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
                _columnsBillingInfoProfile.put("autoRenewing", new TableInfo.Column("autoRenewing", "INTEGER", false, 0, null, 1));
                final HashSet _foreignKeysBillingInfoProfile = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesBillingInfoProfile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBillingInfoProfile = new TableInfo("BillingInfoProfile", _columnsBillingInfoProfile, _foreignKeysBillingInfoProfile, _indicesBillingInfoProfile);
                final TableInfo _existingBillingInfoProfile = TableInfo.read(db, "BillingInfoProfile");
                if (!_infoBillingInfoProfile.equals(_existingBillingInfoProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "BillingInfoProfile(com.eldelor.data.dbdata.BillingInfoData).\n"
                            + " Expected:\n" + _infoBillingInfoProfile + "\n"
                            + " Found:\n" + _existingBillingInfoProfile);
                }
                final HashMap<String, TableInfo.Column> _columnsSessionStatsProfile = new HashMap<String, TableInfo.Column>(3);
                // Positions 1 and 2 encode the key order (dayId, packageName); swapping them would
                // no longer match the table as created.
                _columnsSessionStatsProfile.put("dayId", new TableInfo.Column("dayId", "INTEGER", true, 1, null, 1));
                _columnsSessionStatsProfile.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 2, null, 1));
                _columnsSessionStatsProfile.put("sessions", new TableInfo.Column("sessions", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysSessionStatsProfile = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesSessionStatsProfile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSessionStatsProfile = new TableInfo("SessionStatsProfile", _columnsSessionStatsProfile, _foreignKeysSessionStatsProfile, _indicesSessionStatsProfile);
                final TableInfo _existingSessionStatsProfile = TableInfo.read(db, "SessionStatsProfile");
                if (!_infoSessionStatsProfile.equals(_existingSessionStatsProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "SessionStatsProfile(com.eldelor.data.statisticsdata.models.SessionStats).\n"
                            + " Expected:\n" + _infoSessionStatsProfile + "\n"
                            + " Found:\n" + _existingSessionStatsProfile);
                }
                final HashMap<String, TableInfo.Column> _columnsDayStatsProfile = new HashMap<String, TableInfo.Column>(2);
                _columnsDayStatsProfile.put("dayId", new TableInfo.Column("dayId", "INTEGER", true, 1, null, 1));
                _columnsDayStatsProfile.put("dayStats", new TableInfo.Column("dayStats", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysDayStatsProfile = new HashSet(0);
                // The one expected index is named index_DayStatsProfile_dayId, is not unique
                // (false) and covers dayId ascending, mirroring the CREATE INDEX in
                // createAllTables.
                final HashSet<TableInfo.Index> _indicesDayStatsProfile = new HashSet<TableInfo.Index>(1);
                _indicesDayStatsProfile.add(new TableInfo.Index("index_DayStatsProfile_dayId", false, Arrays.asList("dayId"), Arrays.asList("ASC")));
                final TableInfo _infoDayStatsProfile = new TableInfo("DayStatsProfile", _columnsDayStatsProfile, _foreignKeysDayStatsProfile, _indicesDayStatsProfile);
                final TableInfo _existingDayStatsProfile = TableInfo.read(db, "DayStatsProfile");
                if (!_infoDayStatsProfile.equals(_existingDayStatsProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "DayStatsProfile(com.eldelor.data.statisticsdata.models.DayStats).\n"
                            + " Expected:\n" + _infoDayStatsProfile + "\n"
                            + " Found:\n" + _existingDayStatsProfile);
                }
                final HashMap<String, TableInfo.Column> _columnsUserLockStatsProfile = new HashMap<String, TableInfo.Column>(11);
                // statsId is the autoincrement key. lockDuration is nullable here, whereas
                // RunningLockProfile declares it NOT NULL.
                _columnsUserLockStatsProfile.put("statsId", new TableInfo.Column("statsId", "INTEGER", true, 1, null, 1));
                _columnsUserLockStatsProfile.put("startTimeMillis", new TableInfo.Column("startTimeMillis", "INTEGER", true, 0, null, 1));
                _columnsUserLockStatsProfile.put("lockDuration", new TableInfo.Column("lockDuration", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("lockType", new TableInfo.Column("lockType", "INTEGER", true, 0, null, 1));
                _columnsUserLockStatsProfile.put("sunday", new TableInfo.Column("sunday", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("monday", new TableInfo.Column("monday", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("tuesday", new TableInfo.Column("tuesday", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("wednesday", new TableInfo.Column("wednesday", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("thursday", new TableInfo.Column("thursday", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("friday", new TableInfo.Column("friday", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("saturday", new TableInfo.Column("saturday", "INTEGER", false, 0, null, 1));
                final HashSet _foreignKeysUserLockStatsProfile = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesUserLockStatsProfile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserLockStatsProfile = new TableInfo("UserLockStatsProfile", _columnsUserLockStatsProfile, _foreignKeysUserLockStatsProfile, _indicesUserLockStatsProfile);
                final TableInfo _existingUserLockStatsProfile = TableInfo.read(db, "UserLockStatsProfile");
                if (!_infoUserLockStatsProfile.equals(_existingUserLockStatsProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserLockStatsProfile(com.eldelor.data.dbdata.UserLockStatsData).\n"
                            + " Expected:\n" + _infoUserLockStatsProfile + "\n"
                            + " Found:\n" + _existingUserLockStatsProfile);
                }
                // Reached only when all seven tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b115eeb221fee4467c1a2ac57e296c72", "6915ef153281df1f7dd7e7563cb3013f");
        // Builds the open helper from the config's context and name with the callback; its factory
        // creates it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory comes from the builder's configuration, so the concrete helper type is
        // chosen there and not in this class.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps are empty. The tracker watches the
        // seven entity tables by name, so a table added to the schema must also be listed here for
        // observers to see its changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ScheduleLockProfile","RunningLockProfile","AppUpdateProfile","BillingInfoProfile","SessionStatsProfile","DayStatsProfile","UserLockStatsProfile");
    }

    /**
     * Double-checked lazy creation takes the fast path without locking once the field is set. On a
     * miss it locks this, rechecks so racing threads build only one ScheduleLockProfileDaoImpl,
     * and returns it. The getters below follow the same pattern.
     */
    @Override
    public ScheduleLockDao profileDao() {
        if (this.profileDao != null) {
            return this.profileDao;
        } else {
            synchronized(this) {
                if(this.profileDao == null) {
                    this.profileDao = new ScheduleLockProfileDaoImpl(this);
                }
                return this.profileDao;
            }
        }
    }

    @Override
    public RunningLockDao runningLockDao() {
        // Same double-checked pattern, building RunningLockDaoImpl on this database.
        if (this.runningLockDao != null) {
            return this.runningLockDao;
        } else {
            synchronized(this) {
                if(this.runningLockDao == null) {
                    this.runningLockDao = new RunningLockDaoImpl(this);
                }
                return this.runningLockDao;
            }
        }
    }

    @Override
    public DayStatsDao dayStatsDao() {
        // Same pattern for DayStatsDao_Impl.
        if (this.dayStatsDao != null) {
            return this.dayStatsDao;
        } else {
            synchronized(this) {
                if(this.dayStatsDao == null) {
                    this.dayStatsDao = new DayStatsDao_Impl(this);
                }
                return this.dayStatsDao;
            }
        }
    }

    @Override
    public SessionStatsDao sessionStatsDao() {
        // Same pattern for SessionStatsDao_Impl.
        if (this.sessionStatsDao != null) {
            return this.sessionStatsDao;
        } else {
            synchronized(this) {
                if(this.sessionStatsDao == null) {
                    this.sessionStatsDao = new SessionStatsDao_Impl(this);
                }
                return this.sessionStatsDao;
            }
        }
    }

    @Override
    public BillingInfoDao billingInfoDao() {
        // Same pattern for BillingInfoDao_Impl.
        if (this.billingInfoDao != null) {
            return this.billingInfoDao;
        } else {
            synchronized(this) {
                if(this.billingInfoDao == null) {
                    this.billingInfoDao = new BillingInfoDao_Impl(this);
                }
                return this.billingInfoDao;
            }
        }
    }

    @Override
    public UserLockStatsDao userLockStatsDao() {
        // Same pattern for UserLockStatsDao_Impl.
        if (this.userLockStatsDao != null) {
            return this.userLockStatsDao;
        } else {
            synchronized(this) {
                if(this.userLockStatsDao == null) {
                    this.userLockStatsDao = new UserLockStatsDao_Impl(this);
                }
                return this.userLockStatsDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All seven DELETE statements share one transaction, so either every table is emptied
            // or none is.
            super.beginTransaction();
            // Deleting rows keeps tables, indices and room_master_table intact, unlike
            // dropAllTables. In SQLite a DELETE leaves the AUTOINCREMENT counters for profileId
            // and statsId unreset, so new ids continue past the old ones.
            _db.execSQL("DELETE FROM `ScheduleLockProfile`");
            _db.execSQL("DELETE FROM `RunningLockProfile`");
            _db.execSQL("DELETE FROM `AppUpdateProfile`");
            _db.execSQL("DELETE FROM `BillingInfoProfile`");
            _db.execSQL("DELETE FROM `SessionStatsProfile`");
            _db.execSQL("DELETE FROM `DayStatsProfile`");
            _db.execSQL("DELETE FROM `UserLockStatsProfile`");
            // Marks success so endTransaction commits; if any DELETE throws, this step is skipped
            // and the finally block rolls the transaction back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
