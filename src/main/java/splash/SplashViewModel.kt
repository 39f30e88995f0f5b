package splash

import presentation.ui.baseclasses.BaseViewModel

/**
 * View model of the splash screen; it holds no state of its own.
 */
class SplashViewModel : BaseViewModel()
