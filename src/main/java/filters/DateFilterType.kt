package filters

/** The date range a statistics screen shows: one day, or from a start date to an end date. */
enum class DateFilterType {
    /**
     * A single day: the start and end fall on the same date.
     */
    FOR_SAME_DAY,
    FOR_DATE_RANGE
}
