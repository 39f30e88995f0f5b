/*
 * Empty view model that adds nothing to what BaseViewModel provides.
 */
package devicelock

import presentation.ui.baseclasses.BaseViewModel

class LockWarningViewModel : BaseViewModel() {
}
