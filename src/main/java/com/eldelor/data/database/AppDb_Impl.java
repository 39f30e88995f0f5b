package com.eldelor.data.database;

import d0.q_2;
import d0.w_2;
import d0.z_2;

import f0.e_2;

import dao.BillingInfoDao;
import dao.BillingInfoDao_Impl;
import dao.DayStatsDao;
import dao.DayStatsDao_Impl;
import dao.ProfileDao;
import dao.ProfileDao_Impl;
import dao.RunningLockDao;
import dao.RunningLockDao_Impl;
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

/**
 * Database implementation; holds lazily created DAO singletons and the schema create, drop and
 * validation callbacks.
 */
public final class AppDb_Impl extends AppDb {
    /**
     * Volatile so the unsynchronized first read in each accessor sees a fully built DAO published
     * by another thread.
     */
    private volatile ProfileDao profileDao;

    private volatile RunningLockDao runningLockDao;

    private volatile DayStatsDao dayStatsDao;

    private volatile SessionStatsDao sessionStatsDao;

    private volatile BillingInfoDao billingInfoDao;

    private volatile UserLockStatsDao userLockStatsDao;

    @Override
    protected Map q() {
        // One entry per DAO interface; adding a DAO means adding its converter list here as well
        // as an accessor below.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RunningLockDao.class, RunningLockDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DayStatsDao.class, DayStatsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SessionStatsDao.class, SessionStatsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BillingInfoDao.class, BillingInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UserLockStatsDao.class, UserLockStatsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set p() {
        // Empty: no auto-migration specs are declared.
        HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List j(Map autoMigrationSpecs) {
        // Zero-length array, so the list is empty and no auto-migrations run.
        List<e0.b_2> _autoMigrations = Arrays.asList(new e0.b_2[0]);

        return _autoMigrations;
    }

    @Override
    protected h0.h_2 h(d0.h_2 config) {
        // The 7 passed here is the schema version handed to the open callback; the two hash
        // strings after the callback must match the identity_hash written below or the stored
        // schema is treated as different.
        final z_2 _openCallback = new z_2(config, new z_2.b_2(7) {
            @Override
            public void a(h0.g_2 db) {
                // Every statement uses IF NOT EXISTS, so rerunning creation on an existing file
                // leaves tables untouched.
                db.m("CREATE TABLE IF NOT EXISTS `ScheduleLockProfile` (`profileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTimeMillis` INTEGER NOT NULL, `endTimeMillis` INTEGER NOT NULL, `lockDurationMillis` INTEGER NOT NULL, `enabledStatus` INTEGER NOT NULL, `label` TEXT NOT NULL, `sunday` INTEGER NOT NULL, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL)");
                // Day columns here are nullable, unlike ScheduleLockProfile where they are NOT
                // NULL; the validation maps below must keep the same nullability.
                db.m("CREATE TABLE IF NOT EXISTS `RunningLockProfile` (`profileId` INTEGER NOT NULL, `startTimeMillis` INTEGER NOT NULL, `lockDuration` INTEGER NOT NULL, `runningStatus` INTEGER NOT NULL, `lockType` INTEGER NOT NULL, `runningWorkerId` TEXT NOT NULL, `unlockedWorkerId` TEXT NOT NULL, `sunday` INTEGER, `monday` INTEGER, `tuesday` INTEGER, `wednesday` INTEGER, `thursday` INTEGER, `friday` INTEGER, `saturday` INTEGER, PRIMARY KEY(`profileId`))");
                db.m("CREATE TABLE IF NOT EXISTS `AppUpdateProfile` (`apiCallId` INTEGER NOT NULL, `hardUpdate` INTEGER NOT NULL, `latestVersion` INTEGER NOT NULL, `softUpdate` INTEGER NOT NULL, `updateRequired` INTEGER NOT NULL, `time` TEXT NOT NULL, PRIMARY KEY(`apiCallId`))");
                db.m("CREATE TABLE IF NOT EXISTS `BillingInfoProfile` (`purchaseToken` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `productId` TEXT NOT NULL, `orderId` TEXT, `autoRenewing` INTEGER, PRIMARY KEY(`purchaseToken`))");
                // Composite key: one row per (dayId, packageName) pair; a duplicate pair conflicts
                // on insert.
                db.m("CREATE TABLE IF NOT EXISTS `SessionStatsProfile` (`dayId` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `sessions` TEXT NOT NULL, PRIMARY KEY(`dayId`, `packageName`))");
                db.m("CREATE TABLE IF NOT EXISTS `DayStatsProfile` (`dayId` INTEGER NOT NULL, `dayStats` TEXT NOT NULL, PRIMARY KEY(`dayId`))");
                // This index must also be listed in the DayStatsProfile validation set, or the
                // schema check fails.
                db.m("CREATE INDEX IF NOT EXISTS `index_DayStatsProfile_dayId` ON `DayStatsProfile` (`dayId`)");
                db.m("CREATE TABLE IF NOT EXISTS `UserLockStatsProfile` (`statsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTimeMillis` INTEGER NOT NULL, `lockDuration` INTEGER, `lockType` INTEGER NOT NULL, `sunday` INTEGER, `monday` INTEGER, `tuesday` INTEGER, `wednesday` INTEGER, `thursday` INTEGER, `friday` INTEGER, `saturday` INTEGER)");
                db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash; INSERT OR REPLACE keeps exactly one such row
                // across reruns.
                db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b115eeb221fee4467c1a2ac57e296c72')");
            }

            @Override
            public void b(h0.g_2 db) {
                // Drops every entity table but not room_master_table; afterwards registered
                // callbacks are told via b(db).
                db.m("DROP TABLE IF EXISTS `ScheduleLockProfile`");
                db.m("DROP TABLE IF EXISTS `RunningLockProfile`");
                db.m("DROP TABLE IF EXISTS `AppUpdateProfile`");
                db.m("DROP TABLE IF EXISTS `BillingInfoProfile`");
                db.m("DROP TABLE IF EXISTS `SessionStatsProfile`");
                db.m("DROP TABLE IF EXISTS `DayStatsProfile`");
                db.m("DROP TABLE IF EXISTS `UserLockStatsProfile`");
                // The callback list may be null, hence the guard before iterating.
                final List<? extends w_2.b_2> _callbacks = AppDb_Impl.this.h;
                if (_callbacks != null) {
                    for (w_2.b_2 _callback : _callbacks) {
                        _callback.b(db);
                    }
                }
            }

            @Override
            public void c(h0.g_2 db) {
                final List<? extends w_2.b_2> _callbacks = AppDb_Impl.this.h;
                if (_callbacks != null) {
                    for (w_2.b_2 _callback : _callbacks) {
                        _callback.a(db);
                    }
                }
            }

            @Override
            public void d(h0.g_2 db) {
                // The opened database is stored on the instance before x(db) and before callbacks
                // run, so both see it.
                AppDb_Impl.this.a = db;
                AppDb_Impl.this.x(db);
                final List<? extends w_2.b_2> _callbacks = AppDb_Impl.this.h;
                if (_callbacks != null) {
                    for (w_2.b_2 _callback : _callbacks) {
                        _callback.c(db);
                    }
                }
            }

            @Override
            public void e(h0.g_2 db) {
            }

            @Override
            public void f(h0.g_2 db) {
                // Delegates to f0.b_2.b with the database before validation in g.
                f0.b_2.b(db);
            }

            // Compares each expected table description with what is actually in the file; the
            // first mismatch returns false with an Expected/Found message and later tables are not
            // checked.
            @Override
            public z_2.c_2 g(h0.g_2 db) {
                final HashMap<String, e_2.a_2> _columnsScheduleLockProfile = new HashMap<String, e_2.a_2>(13);
                // The fourth argument is the position within the primary key: 1 for a
                // single-column key, 0 for columns outside it.
                _columnsScheduleLockProfile.put("profileId", new e_2.a_2("profileId", "INTEGER", true, 1, null, 1));
                _columnsScheduleLockProfile.put("startTimeMillis", new e_2.a_2("startTimeMillis", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("endTimeMillis", new e_2.a_2("endTimeMillis", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("lockDurationMillis", new e_2.a_2("lockDurationMillis", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("enabledStatus", new e_2.a_2("enabledStatus", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("label", new e_2.a_2("label", "TEXT", true, 0, null, 1));
                _columnsScheduleLockProfile.put("sunday", new e_2.a_2("sunday", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("monday", new e_2.a_2("monday", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("tuesday", new e_2.a_2("tuesday", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("wednesday", new e_2.a_2("wednesday", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("thursday", new e_2.a_2("thursday", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("friday", new e_2.a_2("friday", "INTEGER", true, 0, null, 1));
                _columnsScheduleLockProfile.put("saturday", new e_2.a_2("saturday", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysScheduleLockProfile = new HashSet(0);
                final HashSet<e_2.e_3> _indicesScheduleLockProfile = new HashSet<e_2.e_3>(0);
                final e_2 _infoScheduleLockProfile = new e_2("ScheduleLockProfile", _columnsScheduleLockProfile, _foreignKeysScheduleLockProfile, _indicesScheduleLockProfile);
                final e_2 _existingScheduleLockProfile = e_2.a(db, "ScheduleLockProfile");
                if (!_infoScheduleLockProfile.equals(_existingScheduleLockProfile)) {
                    // The message names the table and its data class so a mismatch can be traced
                    // to the entity.
                    return new z_2.c_2(false, "ScheduleLockProfile(com.eldelor.data.dbdata.ScheduleLockData).\n"
                            + " Expected:\n" + _infoScheduleLockProfile + "\n"
                            + " Found:\n" + _existingScheduleLockProfile);
                }
                final HashMap<String, e_2.a_2> _columnsRunningLockProfile = new HashMap<String, e_2.a_2>(14);
                // profileId is declared without AUTOINCREMENT here, but validation only compares
                // column name, type, nullability and key position.
                _columnsRunningLockProfile.put("profileId", new e_2.a_2("profileId", "INTEGER", true, 1, null, 1));
                _columnsRunningLockProfile.put("startTimeMillis", new e_2.a_2("startTimeMillis", "INTEGER", true, 0, null, 1));
                _columnsRunningLockProfile.put("lockDuration", new e_2.a_2("lockDuration", "INTEGER", true, 0, null, 1));
                _columnsRunningLockProfile.put("runningStatus", new e_2.a_2("runningStatus", "INTEGER", true, 0, null, 1));
                _columnsRunningLockProfile.put("lockType", new e_2.a_2("lockType", "INTEGER", true, 0, null, 1));
                _columnsRunningLockProfile.put("runningWorkerId", new e_2.a_2("runningWorkerId", "TEXT", true, 0, null, 1));
                _columnsRunningLockProfile.put("unlockedWorkerId", new e_2.a_2("unlockedWorkerId", "TEXT", true, 0, null, 1));
                _columnsRunningLockProfile.put("sunday", new e_2.a_2("sunday", "INTEGER", false, 0, null, 1));
                _columnsRunningLockProfile.put("monday", new e_2.a_2("monday", "INTEGER", false, 0, null, 1));
                _columnsRunningLockProfile.put("tuesday", new e_2.a_2("tuesday", "INTEGER", false, 0, null, 1));
                _columnsRunningLockProfile.put("wednesday", new e_2.a_2("wednesday", "INTEGER", false, 0, null, 1));
                _columnsRunningLockProfile.put("thursday", new e_2.a_2("thursday", "INTEGER", false, 0, null, 1));
                _columnsRunningLockProfile.put("friday", new e_2.a_2("friday", "INTEGER", false, 0, null, 1));
                _columnsRunningLockProfile.put("saturday", new e_2.a_2("saturday", "INTEGER", false, 0, null, 1));
                final HashSet _foreignKeysRunningLockProfile = new HashSet(0);
                final HashSet<e_2.e_3> _indicesRunningLockProfile = new HashSet<e_2.e_3>(0);
                final e_2 _infoRunningLockProfile = new e_2("RunningLockProfile", _columnsRunningLockProfile, _foreignKeysRunningLockProfile, _indicesRunningLockProfile);
                final e_2 _existingRunningLockProfile = e_2.a(db, "RunningLockProfile");
                if (!_infoRunningLockProfile.equals(_existingRunningLockProfile)) {
                    return new z_2.c_2(false, "RunningLockProfile(com.eldelor.data.dbdata.RunningLockData).\n"
                            + " Expected:\n" + _infoRunningLockProfile + "\n"
                            + " Found:\n" + _existingRunningLockProfile);
                }
                final HashMap<String, e_2.a_2> _columnsAppUpdateProfile = new HashMap<String, e_2.a_2>(6);
                _columnsAppUpdateProfile.put("apiCallId", new e_2.a_2("apiCallId", "INTEGER", true, 1, null, 1));
                _columnsAppUpdateProfile.put("hardUpdate", new e_2.a_2("hardUpdate", "INTEGER", true, 0, null, 1));
                _columnsAppUpdateProfile.put("latestVersion", new e_2.a_2("latestVersion", "INTEGER", true, 0, null, 1));
                _columnsAppUpdateProfile.put("softUpdate", new e_2.a_2("softUpdate", "INTEGER", true, 0, null, 1));
                _columnsAppUpdateProfile.put("updateRequired", new e_2.a_2("updateRequired", "INTEGER", true, 0, null, 1));
                _columnsAppUpdateProfile.put("time", new e_2.a_2("time", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysAppUpdateProfile = new HashSet(0);
                final HashSet<e_2.e_3> _indicesAppUpdateProfile = new HashSet<e_2.e_3>(0);
                final e_2 _infoAppUpdateProfile = new e_2("AppUpdateProfile", _columnsAppUpdateProfile, _foreignKeysAppUpdateProfile, _indicesAppUpdateProfile);
                final e_2 _existingAppUpdateProfile = e_2.a(db, "AppUpdateProfile");
                if (!_infoAppUpdateProfile.equals(_existingAppUpdateProfile)) {
                    return new z_2.c_2(false, "AppUpdateProfile(com.eldelor.data.dbdata.AppUpdateData).\n"
                            + " Expected:\n" + _infoAppUpdateProfile + "\n"
                            + " Found:\n" + _existingAppUpdateProfile);
                }
                final HashMap<String, e_2.a_2> _columnsBillingInfoProfile = new HashMap<String, e_2.a_2>(5);
                // Primary key is a TEXT column, so rows are unique per purchase token string.
                _columnsBillingInfoProfile.put("purchaseToken", new e_2.a_2("purchaseToken", "TEXT", true, 1, null, 1));
                _columnsBillingInfoProfile.put("purchaseTime", new e_2.a_2("purchaseTime", "INTEGER", true, 0, null, 1));
                _columnsBillingInfoProfile.put("productId", new e_2.a_2("productId", "TEXT", true, 0, null, 1));
                // orderId and autoRenewing are the only nullable columns in this table, matching
                // the CREATE statement.
                _columnsBillingInfoProfile.put("orderId", new e_2.a_2("orderId", "TEXT", false, 0, null, 1));
                _columnsBillingInfoProfile.put("autoRenewing", new e_2.a_2("autoRenewing", "INTEGER", false, 0, null, 1));
                final HashSet _foreignKeysBillingInfoProfile = new HashSet(0);
                final HashSet<e_2.e_3> _indicesBillingInfoProfile = new HashSet<e_2.e_3>(0);
                final e_2 _infoBillingInfoProfile = new e_2("BillingInfoProfile", _columnsBillingInfoProfile, _foreignKeysBillingInfoProfile, _indicesBillingInfoProfile);
                final e_2 _existingBillingInfoProfile = e_2.a(db, "BillingInfoProfile");
                if (!_infoBillingInfoProfile.equals(_existingBillingInfoProfile)) {
                    return new z_2.c_2(false, "BillingInfoProfile(com.eldelor.data.dbdata.BillingInfoData).\n"
                            + " Expected:\n" + _infoBillingInfoProfile + "\n"
                            + " Found:\n" + _existingBillingInfoProfile);
                }
                final HashMap<String, e_2.a_2> _columnsSessionStatsProfile = new HashMap<String, e_2.a_2>(3);
                _columnsSessionStatsProfile.put("dayId", new e_2.a_2("dayId", "INTEGER", true, 1, null, 1));
                // Key positions 1 and 2 give the order of the composite key: dayId first, then
                // packageName.
                _columnsSessionStatsProfile.put("packageName", new e_2.a_2("packageName", "TEXT", true, 2, null, 1));
                _columnsSessionStatsProfile.put("sessions", new e_2.a_2("sessions", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysSessionStatsProfile = new HashSet(0);
                final HashSet<e_2.e_3> _indicesSessionStatsProfile = new HashSet<e_2.e_3>(0);
                final e_2 _infoSessionStatsProfile = new e_2("SessionStatsProfile", _columnsSessionStatsProfile, _foreignKeysSessionStatsProfile, _indicesSessionStatsProfile);
                final e_2 _existingSessionStatsProfile = e_2.a(db, "SessionStatsProfile");
                if (!_infoSessionStatsProfile.equals(_existingSessionStatsProfile)) {
                    return new z_2.c_2(false, "SessionStatsProfile(com.eldelor.data.statisticsdata.models.SessionStats).\n"
                            + " Expected:\n" + _infoSessionStatsProfile + "\n"
                            + " Found:\n" + _existingSessionStatsProfile);
                }
                final HashMap<String, e_2.a_2> _columnsDayStatsProfile = new HashMap<String, e_2.a_2>(2);
                _columnsDayStatsProfile.put("dayId", new e_2.a_2("dayId", "INTEGER", true, 1, null, 1));
                _columnsDayStatsProfile.put("dayStats", new e_2.a_2("dayStats", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysDayStatsProfile = new HashSet(0);
                final HashSet<e_2.e_3> _indicesDayStatsProfile = new HashSet<e_2.e_3>(1);
                // Non-unique ascending index on dayId; it must match the CREATE INDEX statement
                // exactly or validation fails.
                _indicesDayStatsProfile.add(new e_2.e_3("index_DayStatsProfile_dayId", false, Arrays.asList("dayId"), Arrays.asList("ASC")));
                final e_2 _infoDayStatsProfile = new e_2("DayStatsProfile", _columnsDayStatsProfile, _foreignKeysDayStatsProfile, _indicesDayStatsProfile);
                final e_2 _existingDayStatsProfile = e_2.a(db, "DayStatsProfile");
                if (!_infoDayStatsProfile.equals(_existingDayStatsProfile)) {
                    return new z_2.c_2(false, "DayStatsProfile(com.eldelor.data.statisticsdata.models.DayStats).\n"
                            + " Expected:\n" + _infoDayStatsProfile + "\n"
                            + " Found:\n" + _existingDayStatsProfile);
                }
                final HashMap<String, e_2.a_2> _columnsUserLockStatsProfile = new HashMap<String, e_2.a_2>(11);
                _columnsUserLockStatsProfile.put("statsId", new e_2.a_2("statsId", "INTEGER", true, 1, null, 1));
                _columnsUserLockStatsProfile.put("startTimeMillis", new e_2.a_2("startTimeMillis", "INTEGER", true, 0, null, 1));
                // lockDuration is nullable here but NOT NULL in RunningLockProfile; the two tables
                // keep different rules.
                _columnsUserLockStatsProfile.put("lockDuration", new e_2.a_2("lockDuration", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("lockType", new e_2.a_2("lockType", "INTEGER", true, 0, null, 1));
                _columnsUserLockStatsProfile.put("sunday", new e_2.a_2("sunday", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("monday", new e_2.a_2("monday", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("tuesday", new e_2.a_2("tuesday", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("wednesday", new e_2.a_2("wednesday", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("thursday", new e_2.a_2("thursday", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("friday", new e_2.a_2("friday", "INTEGER", false, 0, null, 1));
                _columnsUserLockStatsProfile.put("saturday", new e_2.a_2("saturday", "INTEGER", false, 0, null, 1));
                final HashSet _foreignKeysUserLockStatsProfile = new HashSet(0);
                final HashSet<e_2.e_3> _indicesUserLockStatsProfile = new HashSet<e_2.e_3>(0);
                final e_2 _infoUserLockStatsProfile = new e_2("UserLockStatsProfile", _columnsUserLockStatsProfile, _foreignKeysUserLockStatsProfile, _indicesUserLockStatsProfile);
                final e_2 _existingUserLockStatsProfile = e_2.a(db, "UserLockStatsProfile");
                if (!_infoUserLockStatsProfile.equals(_existingUserLockStatsProfile)) {
                    return new z_2.c_2(false, "UserLockStatsProfile(com.eldelor.data.dbdata.UserLockStatsData).\n"
                            + " Expected:\n" + _infoUserLockStatsProfile + "\n"
                            + " Found:\n" + _existingUserLockStatsProfile);
                }
                // Reached only when all seven tables match.
                return new z_2.c_2(true, null);
            }
        }, "b115eeb221fee4467c1a2ac57e296c72", "6915ef153281df1f7dd7e7563cb3013f");
        // Builds the open helper from config.a and config.b with the callback, then config.c
        // creates it.
        final h0.h_2.b_2 _sqliteConfig = h0.h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
        final h0.h_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected q_2 g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Lists all seven entity tables for change tracking; there are no shadow tables or views.
        return new q_2(this, _shadowTablesMap, _viewTables, "ScheduleLockProfile","RunningLockProfile","AppUpdateProfile","BillingInfoProfile","SessionStatsProfile","DayStatsProfile","UserLockStatsProfile");
    }

    @Override
    public ProfileDao profileDao() {
        // Double-checked lazy init: the fast path skips locking once set, and the locked recheck
        // stops two threads from each building a DAO.
        if (this.profileDao != null) {
            return this.profileDao;
        } else {
            synchronized(this) {
                if(this.profileDao == null) {
                    this.profileDao = new ProfileDao_Impl(this);
                }
                return this.profileDao;
            }
        }
    }

    @Override
    public RunningLockDao runningLockDao() {
        if (this.runningLockDao != null) {
            return this.runningLockDao;
        } else {
            synchronized(this) {
                if(this.runningLockDao == null) {
                    this.runningLockDao = new RunningLockDao_Impl(this);
                }
                return this.runningLockDao;
            }
        }
    }

    @Override
    public DayStatsDao dayStatsDao() {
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
}
