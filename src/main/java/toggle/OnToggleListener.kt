package toggle

import com.github.angads25.toggle.interfaces.OnToggledListener

/**
 * Listener of a row's on/off switch: onSwitched(switchView, isChecked), where the switch's tag
 * holds the row's profile id.
 */
fun interface OnToggleListener : OnToggledListener
