package debug

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.LogFilesLiveData
import zalteria.dass.lockmeout.LockApplication

/** The log screen's state: the log files found, and the one picked to be opened. */
class DebugViewModel : ViewModel() {
    val files = MutableLiveData<List<LogFile>>(emptyList())

    /** The log file picked in the list; the screen opens each one it delivers. */
    val logFiles = LogFilesLiveData()

    fun loadLogFiles() {
        // Sets the value directly, so this must run on the main thread; the folder is read there
        // too.
        files.value = LogFiles.list(LockApplication.getContext())
    }
}
