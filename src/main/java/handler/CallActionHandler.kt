package handler

/**
 * Click handler the item bindings call with their item: `call(x)` (schedule rows, time picker
 * numbers) and `handle(x)` (contact cards) both hand the item to [onAction].
 */
abstract class CallActionHandler<T> {
    abstract fun onAction(option: T)

    /**
     * call and handle do the same thing; layouts may bind either name.
     */
    fun call(option: T) = onAction(option)

    fun handle(option: T) = onAction(option)

    companion object {
        /** Lets callers write `CallActionHandler { item -> ... }`. */
        operator fun <T> invoke(block: (T) -> Unit): CallActionHandler<T> = object : CallActionHandler<T>() {
            // Runs block with the item exactly as the binding passed it.
            override fun onAction(option: T) = block(option)
        }
    }
}
