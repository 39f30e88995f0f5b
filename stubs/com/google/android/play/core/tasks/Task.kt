// Stand-in for Play Core's com.google.android.play.core.tasks.Task (with its success and failure listeners):
// a result that listeners hear on the main thread once it is set.
package com.google.android.play.core.tasks

import android.os.Handler
import android.os.Looper

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> internal constructor() {
    private var done = false
    private var value: T? = null
    private var error: Exception? = null
    private val successListeners = mutableListOf<OnSuccessListener<T>>()
    private val failureListeners = mutableListOf<OnFailureListener>()
    private val main = Handler(Looper.getMainLooper())

    val isComplete get() = done
    val isSuccessful get() = done && error == null
    /**
     * Null before completion or on failure here; Play Core throws instead.
     */
    val result: T? get() = value
    val exception: Exception? get() = error

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> = apply {
        successListeners.add(listener)
        if (done) deliver()
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply {
        failureListeners.add(listener)
        if (done) deliver()
    }

    internal fun setResult(result: T) = apply { value = result; done = true; deliver() }

    internal fun setException(e: Exception) = apply { error = e; done = true; deliver() }

    @Suppress("UNCHECKED_CAST")
    private fun deliver() {
        val success = successListeners.toList().also { successListeners.clear() }
        val failure = failureListeners.toList().also { failureListeners.clear() }
        main.post {
            val e = error
            if (e == null) success.forEach { it.onSuccess(value as T) } else failure.forEach { it.onFailure(e) }
        }
    }
}
