package billing

/**
 * One product as the purchase screens list it: the store's product id, its price and title. The donate and
 * premium dialogs and the main screen all use this row.
 */
data class SkuRowData(
    val sku: String,
    val price: String,
    val title: String,
)
