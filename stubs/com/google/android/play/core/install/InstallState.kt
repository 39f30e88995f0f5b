// Stand-in for Play Core's com.google.android.play.core.install.InstallState and InstallStateUpdatedListener.
package com.google.android.play.core.install

/**
 * Lacks Play Core's installErrorCode.
 */
class InstallState(private val status: Int, private val downloaded: Long, private val total: Long) {
    fun installStatus() = status

    fun bytesDownloaded() = downloaded

    fun totalBytesToDownload() = total
}

fun interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}
