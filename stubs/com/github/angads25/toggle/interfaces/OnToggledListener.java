// Stand-in for the LabeledSwitch library's com.github.angads25.toggle.interfaces.OnToggledListener (not served by the registry).
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.model.ToggleableView;

public interface OnToggledListener {
    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
