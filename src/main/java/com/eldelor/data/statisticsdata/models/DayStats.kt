package com.eldelor.data.statisticsdata.models

/** Every app's foreground time on one day (table DayStatsProfile); dayId is the day's epoch day. */
data class DayStats(val dayId: Long, val appUsages: List<AppUsage>)

/** One app's foreground time on a day. */
data class AppUsage(val packageName: String, val usageMillis: Long)
