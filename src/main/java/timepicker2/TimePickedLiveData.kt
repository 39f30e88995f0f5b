/*
 * Holds values that reach an observer at most once each. setValue raises the pending flag, and the
 * wrapper in observe clears it on first delivery, so a re-delivery of the same value, for example
 * to a new observer, is skipped.
 */
package timepicker2

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class TimePickedLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // With several observers, only the first wrapper to run clears the flag and receives the
        // value.
        if (hasActiveObservers()) {
            Log.w(
                "TimePickedLiveData",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Deliver each set value at most once
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag is set before super.setValue dispatches, so the wrappers see it as pending.
        pending.set(true)
        super.setValue(t)
    }
}
