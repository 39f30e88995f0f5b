/*
 * Base for the app's view models: RxJava subscriptions passed to addDisposable are disposed
 * together in onCleared. goAsync runs suspend work in viewModelScope on the given context,
 * Dispatchers.Default unless another is passed, so the work is cancelled when the view model is
 * cleared.
 */
package presentation.ui.baseclasses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.SingleLiveEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    private val resultFlow = SingleLiveEvent<Boolean>()
    lateinit var sharedViewModel: ViewModel

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun goAsync(context: CoroutineContext = Dispatchers.Default, block: suspend () -> Unit) {
        viewModelScope.launch {
            withContext(context) {
                block.invoke()
            }
        }
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
