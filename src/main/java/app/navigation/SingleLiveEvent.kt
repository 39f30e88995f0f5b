package app.navigation

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // This only logs. The second observer is still added, but all wrappers share one pending
        // flag, so only the first to run gets the value.
        if (hasActiveObservers()) {
            Logger.log(Log.ASSERT, "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(value: T?) {
        // The flag is set before dispatch, so observers notified from inside super.setValue
        // already see it.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Emits a null value.
     */
    fun clear() {
        setValue(null)
    }

    /**
     * Emits a null value, for events that carry none.
     */
    fun call() {
        setValue(null)
    }

    /**
     * Emits value from any thread; it is delivered on the main thread.
     */
    fun post(value: T) {
        postValue(value)
    }
}
