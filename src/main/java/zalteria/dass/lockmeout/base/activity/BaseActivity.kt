package zalteria.dass.lockmeout.base.activity

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

/** The middle version's screens' base: the main base, for screens that find their own views (no binding, no view model). */
typealias BaseActivity = presentation.ui.baseclasses.BaseActivity<ViewDataBinding, ViewModel>
