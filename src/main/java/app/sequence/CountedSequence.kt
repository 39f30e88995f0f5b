package app.sequence

/**
 * A sequence that can drop its first elements without wrapping itself again (see [DropSequence]).
 */
internal interface CountedSequence<T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
}
