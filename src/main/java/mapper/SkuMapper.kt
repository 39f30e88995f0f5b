package mapper

import billing.SkuRowData
import com.android.billingclient.api.SkuDetails

object SkuMapper {
    /**
     * Keeps only the product id, its formatted price and its title.
     */
    fun toRowData(skuDetails: SkuDetails) = SkuRowData(skuDetails.sku, skuDetails.price, skuDetails.title)
}
