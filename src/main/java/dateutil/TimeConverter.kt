package dateutil

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Epoch milliseconds to local date-times, and dates as the statistics screens show them. */
object TimeConverter {
    /**
     * The month abbreviation follows the default locale current when this object is first used.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")

    fun toLocalDateTime(millis: Long): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())

    /**
     * Uses the device's current zone; a time in a daylight-saving gap is moved later by the gap's
     * length.
     */
    fun toMillis(dateTime: LocalDateTime): Long = dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** The date only, e.g. "05 Mar 2024". */
    fun formatDate(dateTime: LocalDateTime): String = dateTime.format(dateFormatter)
}
