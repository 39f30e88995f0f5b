package app.sequence

/**
 * A sequence that returns the elements of the underlying [sequence] except the first [count] ones.
 *
 * @property sequence The source sequence.
 * @property count The number of elements to drop from the beginning of the sequence.
 *   The number must not be negative.
 */
internal class DropSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, CountedSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    /**
     * A negative newCount means count + n overflowed Int, so this sequence is wrapped instead of
     * merged. For example, count 2 and n 3 give one DropSequence with count 5.
     */
    override fun drop(n: Int): Sequence<T> {
        val newCount = count + n
        return if (newCount < 0) DropSequence(this, n) else DropSequence(sequence, newCount)
    }

    override fun iterator() = object : Iterator<T> {
        val iterator = sequence.iterator()
        var left = count

        // Skipping is lazy. It happens on the first hasNext or next and stops early if the source
        // runs out.
        private fun skipDropped() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override fun hasNext(): Boolean {
            skipDropped()
            return iterator.hasNext()
        }

        override fun next(): T {
            skipDropped()
            return iterator.next()
        }
    }
}
