package app.sequence

import java.util.concurrent.atomic.AtomicReference

/**
 * A sequence wrapper that ensures the underlying sequence can be consumed only once.
 *
 * When [iterator] is called for the first time, it releases the reference to the
 * wrapped source, throwing an [IllegalStateException] on any subsequent use.
 *
 * @param T the type of the elements.
 * @param sequence The original sequence to be consumed once.
 */
@PublishedApi
internal class ConstrainedOnceSequence<T>(
    sequence: Sequence<T>
) : Sequence<T> {
    private val sequence = AtomicReference(sequence)
    /**
     * getAndSet(null) is atomic, so even with concurrent callers exactly one gets the iterator and
     * every later call throws.
     */
    override fun iterator() = sequence.getAndSet(null)?.iterator() ?: throw IllegalStateException("This sequence can be consumed only once.")
}
