package common

import app.navigation.SingleLiveEvent
import debug.LogFile

/** The log file picked to be opened; each pick is delivered once. */
class LogFilesLiveData : SingleLiveEvent<LogFile>()
