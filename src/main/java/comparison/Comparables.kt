/*
 * Null-safe comparison, plus one shared natural-order comparator cast to whatever element type the
 * caller needs.
 */
package comparison

@PublishedApi
internal object Comparables {
    fun <T : Comparable<*>> compareNullsafe(a: T?, b: T?): Int {
        if (a === b) return 0
        // Null sorts before any non-null value.
        if (a == null) return -1
        if (b == null) return 1

        return (a as Comparable<T?>).compareTo(b)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<T>> naturalOrder() = NaturalOrder as Comparator<T>
}
