package webview

import presentation.ui.baseclasses.BaseViewModel

/**
 * View model of the feedback web screen; it holds no state of its own.
 */
class WebViewViewModel : BaseViewModel()
