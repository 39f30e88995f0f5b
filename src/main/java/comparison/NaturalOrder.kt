/*
 * Singleton comparator using each value's own compareTo; reversing it gives ReverseOrder.
 */
package comparison

internal object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed() = ReverseOrder
}
