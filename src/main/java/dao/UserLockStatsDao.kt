package dao

/** Table UserLockStatsProfile; nothing reads or writes it yet. Implemented by UserLockStatsDao_Impl. */
interface UserLockStatsDao
