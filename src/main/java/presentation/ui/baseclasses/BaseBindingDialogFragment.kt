package presentation.ui.baseclasses

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection

/**
 * Base for bottom-sheet dialogs: injected on attach, inflates layoutId through data binding and
 * binds getBindingViewModel() under layoutVariableId once the view exists.
 */
abstract class BaseBindingDialogFragment<VB : ViewDataBinding>(@LayoutRes private val layoutId: Int) :
    BottomSheetDialogFragment() {

    /** Set by Dagger (BaseDialogMembers) in onAttach. */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    protected lateinit var binding: VB

    abstract val layoutVariableId: Int

    abstract fun getBindingViewModel(): ViewModel

    override fun onAttach(context: Context) {
        // Injects before super.onAttach, so viewModelFactory is set before any later lifecycle
        // step.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the parent here, because the fragment adds the returned view itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Uses viewLifecycleOwner rather than the fragment, so the binding stops observing when
        // the view is destroyed even if the fragment remains.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists. getBindingViewModel may use viewModelFactory, since injection
        // already ran in onAttach.
        binding.setVariable(layoutVariableId, getBindingViewModel())
        binding.executePendingBindings()
    }
}
