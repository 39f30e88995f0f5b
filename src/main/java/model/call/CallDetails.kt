package model.call

/**
 * One contact that can be called: its name (null when the contact has none) and phone number.
 * The contact card shows the name as title and the number as subtitle.
 */
data class CallDetails(val name: String?, val number: String?) {
    /**
     * title and subtitle only alias name and number for the contact card.
     */
    val title: String? get() = name
    val subtitle: String? get() = number
}
