package model.entity

import androidx.room.PrimaryKey

/**
 * apiCallId stays null until Room generates it on insert.
 */
data class AppUpdateEntity(
    @PrimaryKey(autoGenerate = true)
    val apiCallId: Int? = null,
    val hardUpdate: Boolean,
    val latestVersion: Int ,
    val softUpdate: Boolean,
    val updateRequired: Boolean,
    val time:String
)
