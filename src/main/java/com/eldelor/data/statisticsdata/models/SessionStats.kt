package com.eldelor.data.statisticsdata.models

/** One app's foreground sessions on one day (table SessionStatsProfile); dayId is the day's epoch day. */
data class SessionStats(val dayId: Long, val packageName: String, val sessions: List<UsageSession>) {
    /**
     * Sum of each session's end minus start, e.g. 09:00–09:30 and 10:00–10:15 give 2,700,000 ms;
     * no sessions give 0.
     */
    val usageMillis: Long get() = sessions.sumOf { it.endMillis - it.startMillis }
}

/** One stretch of an app in the foreground, in epoch milliseconds. */
data class UsageSession(val startMillis: Long, val endMillis: Long)
