/*
 * Backs a time picker. Hour and minute lists are filled from LockTimeValidator and shown through
 * item bindings whose click handlers post the picked value as a single event. Cancel and confirm
 * are signalled as events in the same way. items holds SKU rows mapped from billing details that
 * another view model pushes in.
 */
package presentation.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.ViewModel
import app.renritor.util.LockTimeValidator
import billing.SkuRowData
import mapper.SkuMapper
import com.android.billingclient.api.SkuDetails
import app.navigation.SingleLiveEvent
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R
import handler.CallActionHandler

class TimePickerViewModel : ViewModel() {

    var timeLimitMillis: Long = 0L
    var selectedTimeMillis: Long = 0L
    val numberEvent = SingleLiveEvent<Void>()
    var selectedTime: String = ""
    val resetEvent = SingleLiveEvent<Void>()
    var formattedTime: String = ""
    val cancelEvent = SingleLiveEvent<Void>()
    /**
     * Null until setItemsFromSkuDetails runs; only that method assigns it.
     */
    var items: List<SkuRowData>? = null
        private set
    val confirmEvent = SingleLiveEvent<Void>()
    val selectedItemEvent = SingleLiveEvent<SkuRowData>()

    // Scalable hour/minute options
    val hourValues = ObservableArrayList<String>()
    val minuteValues = ObservableArrayList<String>()

    val hourSelectedEvent = SingleLiveEvent<String>()
    /**
     * Each string item uses the number item layout; extras are cleared first, so the handler bound
     * for this item replaces any earlier one.
     */
    val hourItemBinding = OnItemBindClass<String>().map(String::class.java) { itemBinding, position, item ->
        itemBinding.clearExtras().set(BR.item, R.layout.layout_time_picker_number_item)
                .bindExtra(BR.clickListener, object : CallActionHandler<String>() {
                    override fun onAction(option: String) {
                        hourSelectedEvent.post(option)
                    }
                })
    }

    val minuteSelectedEvent = SingleLiveEvent<String>()
    val minuteItemBinding = OnItemBindClass<String>().map(String::class.java) { itemBinding, position, item ->
        itemBinding.clearExtras().set(BR.item, R.layout.layout_time_picker_number_item)
                .bindExtra(BR.clickListener, object : CallActionHandler<String>() {
                    override fun onAction(option: String) {
                        minuteSelectedEvent.post(option)
                    }
                })
    }

    /**
     * Clearing first keeps repeated loads from duplicating values; the observable list reports the
     * change to bound views.
     */
    fun loadHourValues() {
        hourValues.clear()
        hourValues.addAll(LockTimeValidator.twelveHourValues)
    }

    fun loadMinuteValues() {
        minuteValues.clear()
        minuteValues.addAll(LockTimeValidator.minuteValues)
    }

    fun notifyCancel() {
        cancelEvent.call()
    }

    fun notifyConfirm() {
        confirmEvent.call()
    }

    /**
     * Replaces the whole list, mapping each SkuDetails in order through SkuMapper.
     */
    fun setItemsFromSkuDetails(dataList: List<SkuDetails>) {
        items = dataList.map { SkuMapper.toRowData(it) }
    }
}
