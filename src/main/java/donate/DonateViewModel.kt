package donate

import androidx.databinding.ObservableArrayList
import presentation.ui.baseclasses.BaseViewModel
import billing.ProductItem

class DonateViewModel : BaseViewModel() {

    val items = ObservableArrayList<ProductItem>()


    /**
     * Replaces the whole list; a null list leaves it empty.
     */
    fun setItems(productList: List<ProductItem>?) {
        items.clear()
        productList?.map {
            items.add(it)
        }
    }
}
