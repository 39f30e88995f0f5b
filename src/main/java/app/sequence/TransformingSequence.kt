package app.sequence

/**
 * A sequence that returns the results of applying the given [transformer] function
 * to the values in the underlying [sequence].
 *
 * @param T The type of elements in the original sequence.
 * @param R The type of elements in the resulting sequence.
 * @property sequence The original sequence.
 * @property transformer The function to apply to each element.
 */
internal class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {

    /**
     * Each iterator() call walks the source again. The transformer runs lazily, once per next, and
     * its results are not cached.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun hasNext(): Boolean = iterator.hasNext()
        override fun next(): R = transformer(iterator.next())
    }
}
