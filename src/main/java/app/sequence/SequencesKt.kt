package app.sequence

/**
 * Returns a sequence from an iterator.
 */
fun <T> Iterator<T>.asSequence(): Sequence<T> = object : Sequence<T> {
    // This always returns the same iterator, so constrainOnce makes a second iteration throw
    // rather than silently yield nothing.
    override fun iterator() = this@asSequence
}.constrainOnce()


/**
 * Returns a sequence which ensures that the source can be iterated only once.
 * If the given sequence is already a [ConstrainedOnceSequence], it's returned as is.
 *
 * @return A sequence that wraps the source and throws an [IllegalStateException] on any
 * subsequent iteration attempt.
 */
fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    // This avoids wrapping a constrained sequence a second time.
    return if (this is ConstrainedOnceSequence<T>) {
        this
    } else {
        ConstrainedOnceSequence(this)
    }
}
