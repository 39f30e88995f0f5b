package faq

import presentation.ui.baseclasses.BaseViewModel

/**
 * View model of the FAQ screen; it holds no state of its own.
 */
class FaqViewModel : BaseViewModel()
