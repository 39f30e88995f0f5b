package image.target

import android.graphics.Bitmap
import android.view.View
import androidx.collection.SimpleArrayMap
import coil.memory.ViewTargetRequestDelegate
import image.request.ImageRequestListener
import kotlinx.coroutines.Job
import util.SdkVersion
import java.util.UUID

/**
 * A class that is responsible for keeping track and managing requests for a view.
 */
internal class ViewTargetRequestManager : View.OnAttachStateChangeListener {
    /** Set while the current delegate is restarted after the view was attached again. */
    private var attached = false

    /** Whether the next attach event is skipped. */
    private var ignoreNextAttach = true

    /** The id of the current request. */
    @Volatile
    private var requestId: UUID? = null

    /** The current job. */
    @Volatile
    private var job: Job? = null

    /** The current request listener. */
    @Volatile
    private var listener: ImageRequestListener? = null

    /** Job that is cancelled when the delegate is replaced outside of a restart. */
    @Volatile
    private var pendingJob: Job? = null

    /** The current request delegate. */
    private var delegate: ViewTargetRequestDelegate? = null

    /** Bitmaps stored by tag. */
    private val cache = SimpleArrayMap<Any, Bitmap>()

    /** Reuses the current request id while restarting, otherwise returns a random one. */
    private fun newRequestId(): UUID {
        val requestId = requestId
        // The old id is kept only during a restart and only on Android O or newer; any other new
        // job gets a fresh random id.
        return if (requestId != null && attached && SdkVersion.isAtLeastO()) {
            requestId
        } else {
            UUID.randomUUID()
        }
    }
    /**
     * Stores [bitmap] under [key], or removes the entry of [key] if [bitmap] is null.
     * Returns the bitmap that was stored before.
     */
    fun replaceBitmap(key: Any, bitmap: Bitmap?): Bitmap? {
        return if (bitmap != null) {
            cache.put(key, bitmap)
        } else {
            cache.remove(key)
        }
    }

    /** Replaces the current delegate and disposes the previous one. */
    fun setDelegate(delegate: ViewTargetRequestDelegate?) {
        // A delegate set during a restart clears the restart flag; any other replacement first
        // cancels the pending job.
        if (attached) { attached = false }else{
            pendingJob?.cancel()
            pendingJob = null
        }
        // The old delegate is disposed before the new one is stored, so only the new one stays
        // referenced.
        this.delegate?.dispose()
        this.delegate = delegate
        // The attach event right after a new delegate is skipped so it is not restarted at once.
        ignoreNextAttach = true
    }

    fun attachJob(job: Job): UUID {
        val requestId = newRequestId()
        this.requestId = requestId
        this.job = job
        return requestId
    }

    /** Set the current request listener. */
    fun setListener(listener: ImageRequestListener?) {
        this.listener = listener
    }

    override fun onViewAttachedToWindow(view: View) {
        // Only the first attach after setDelegate is skipped; later ones restart the delegate and
        // mark the restart so newRequestId keeps the id.
        if (ignoreNextAttach) {
            ignoreNextAttach = false
        } else {
            delegate?.let {
                attached = true
                it.restart()
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        // After a detach, the next attach is not skipped, so reattaching restarts the delegate.
        ignoreNextAttach = false
        delegate?.dispose()
    }
}
