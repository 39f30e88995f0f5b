// Stand-in for Google Play services' com.google.android.gms.tasks.Task (the result of the remote-config calls).
// Tasks here complete at once; a listener added later is called straight away.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

class Task<T> internal constructor(private val value: T?, val exception: Exception?) {

    val isSuccessful: Boolean get() = exception == null

    /**
     * Null on failure here; Play services throws instead.
     */
    val result: T? get() = value

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }

    companion object {
        fun <T> success(value: T?): Task<T> = Task(value, null)

        fun <T> failure(exception: Exception): Task<T> = Task(null, exception)
    }
}
