package notification

/** Channel ids of the statistics notifications. */
object NotificationChannelType {
    /**
     * Changing this id creates a new channel, and the user's settings for the old one do not carry
     * over.
     */
    const val APP_STATS = "app_stats_channel"
}
