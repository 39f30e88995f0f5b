/*
 * Holds the observable product list the donate layout binds to; setItems replaces its contents,
 * and null leaves it empty.
 */
package donate

import androidx.databinding.ObservableArrayList
import presentation.ui.baseclasses.BaseViewModel
import billing.SkuRowData

class DonateViewModel : BaseViewModel() {

    val items = ObservableArrayList<SkuRowData>()


    fun setItems(productList: List<SkuRowData>?) {
        items.clear()
        productList?.map {
            items.add(it)
        }
    }
}
