package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The "device unlocked" screen (dialog_device_new_theme_unlocked): the ads note and the OK button.
 */
public abstract class BaseWarningBinding extends ViewDataBinding {
    @NonNull
    public final TextView adsWarning;
    @NonNull
    public final Button okButton;

    /**
     * AdsWarningBinding passes slot 1 as adsWarning and slot 2 as okButton, in the order taken
     * here.
     */
    protected BaseWarningBinding(Object bindingComponent, View root, int localFieldCount,
                                 TextView adsWarning, Button okButton) {
        super(bindingComponent, root, localFieldCount);
        this.adsWarning = adsWarning;
        this.okButton = okButton;
    }
}
