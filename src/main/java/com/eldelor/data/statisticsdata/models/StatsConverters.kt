package com.eldelor.data.statisticsdata.models

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The statistics tables' list columns (dayStats, sessions), stored as JSON text. */
class StatsConverters {
    private val gson = Gson()

    fun fromAppUsages(appUsages: List<AppUsage>): String = gson.toJson(appUsages)

    /**
     * The TypeToken keeps the element type, so Gson builds AppUsage objects rather than plain
     * maps.
     */
    fun toAppUsages(json: String): List<AppUsage> = gson.fromJson(json, object : TypeToken<List<AppUsage>>() {}.type)

    fun fromSessions(sessions: List<UsageSession>): String = gson.toJson(sessions)

    fun toSessions(json: String): List<UsageSession> = gson.fromJson(json, object : TypeToken<List<UsageSession>>() {}.type)
}
