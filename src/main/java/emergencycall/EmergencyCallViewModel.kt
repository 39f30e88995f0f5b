package emergencycall

import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.navigation.SingleLiveEvent
import app.renritor.util.logTagged
import contacts.ContactsRepository
import handler.CallActionHandler
import model.call.CallDetails
import preferences.PreferenceStore
import presentation.ui.baseclasses.BaseViewModel
import ui.delegate.MultiTypeRegistry
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.R

/**
 * The emergency call screen: the phone's contacts (narrowed by the name typed into the search
 * field), a number field, and the events that make the activity place a call.
 */
class EmergencyCallViewModel(private val preferences: PreferenceStore) : BaseViewModel() {

    /**
     * Lazy, so the repository is built only when the first fetch or search needs it.
     */
    private val contactsRepository by lazy { ContactsRepository(LockApplication.applicationContext()) }

    /**
     * Every contact from the last fetch. Searches filter this list, and an empty query shows all
     * of it. It stays empty until a fetch succeeds.
     */
    private var allContacts: List<CallDetails> = emptyList()

    /** Number typed by the user (two-way bound). */
    val number = ObservableField("")

    /** Search text (two-way bound); every change filters the list. */
    val name = MutableLiveData<String>()

    /**
     * Rows hold CallDetails for contacts, or a single String row when nothing matches;
     * itemRegistry picks the layout by row type.
     */
    val items = ObservableArrayList<Any>()

    /** A picked contact, to be called. */
    val callEvent = SingleLiveEvent<CallDetails>()

    /** The dial button was pressed: call [numberLiveData]. */
    val dialNumberEvent = SingleLiveEvent<Void?>()

    /**
     * Mirrors [number] and is updated by numberCallback on every change.
     */
    val numberInput = MutableLiveData<String>()
    val numberLiveData = MutableLiveData<String?>()

    private val contactHandler = CallActionHandler<CallDetails> { callEvent.value = it }

    val itemRegistry = MultiTypeRegistry<Any>()
        .registerDelegate(CallDetails::class.java) { itemBinding, _, _ ->
            itemBinding.set(BR.contactDto, R.layout.item_contact_call).bindExtra(BR.clickListener, contactHandler)
        }
        // The "no contact found" row, shown in place of an empty list.
        .registerDelegate(String::class.java) { itemBinding, _, _ -> itemBinding.set(BR.text, R.layout.item_no_contact_found) }

    private val searchObserver = Observer<String> { search(it) }

    private val numberCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // A null field counts as an empty number.
            numberInput.value = number.get() ?: ""
        }
    }

    /**
     * Pairs with onCleared, which removes both listeners; observeForever has no owner that would
     * remove them.
     */
    fun init() {
        number.addOnPropertyChangedCallback(numberCallback)
        name.observeForever(searchObserver)
        // On failure only a log line is written, and the list keeps whatever rows it had.
        contactsRepository.fetchContacts().subscribe({ contacts ->
            allContacts = contacts
            showContacts(contacts)
        }, { logTagged(TAG, "Unable to fetch contacts : ${it.localizedMessage}") })
    }

    fun updateNumber(value: String) {
        numberLiveData.value = value
    }

    fun placeCall() {
        dialNumberEvent.call()
    }

    private fun search(query: String?) {
        // A null or empty query shows every fetched contact without going through the repository.
        if (query.isNullOrEmpty()) {
            showContacts(allContacts)
            return
        }
        contactsRepository.searchContacts(query, allContacts).subscribe({ showContacts(it) }, {
            logTagged(TAG, "Unable to search contacts : ${it.localizedMessage}")
        })
    }

    private fun showContacts(contacts: List<CallDetails>) {
        // Clears first so each call replaces the rows; an empty result becomes one "no contact
        // found" row.
        items.clear()
        if (contacts.isEmpty()) {
            items.add(LockApplication.applicationContext().getString(R.string.no_contact_found))
        } else {
            items.addAll(contacts)
        }
    }

    override fun onCleared() {
        super.onCleared()
        number.removeOnPropertyChangedCallback(numberCallback)
        name.removeObserver(searchObserver)
    }

    companion object {
        private const val TAG = "EmergencyCallViewModel"
    }
}
