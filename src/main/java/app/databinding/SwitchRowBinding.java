/*
 * Abstract binding for a row with a label, icon, title, subtitle, LabeledSwitch and detail text,
 * plus a protected PreferenceState for a subclass to bind into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.angads25.toggle.widget.LabeledSwitch;

import preferences.PreferenceState;

public abstract class SwitchRowBinding extends ViewDataBinding {

    public final TextView labelText;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LabeledSwitch switchView;
    public final TextView detailText;

    protected PreferenceState state;

    /**
     * Views are stored once, in the argument order the subclass passes them. localFieldCount goes
     * straight to ViewDataBinding and sets how many observables the subclass may register.
     */
    protected SwitchRowBinding(Object bindingComponent,
                               View root,
                               int localFieldCount,
                               TextView labelText,
                               ImageView iconImage,
                               TextView titleText,
                               TextView subtitleText,
                               LabeledSwitch switchView,
                               TextView detailText) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.switchView = switchView;
        this.detailText = detailText;
    }
}
