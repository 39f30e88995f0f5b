package debug

/** One of the app's log files: its path, and its type, the name it is written under. */
data class LogFile(val path: String, val typeName: String)
