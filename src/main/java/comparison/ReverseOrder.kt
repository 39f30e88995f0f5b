/*
 * Comparator that swaps arguments to sort descending; reversing it gives NaturalOrder.
 */
package comparison

internal object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed() = NaturalOrder
}
