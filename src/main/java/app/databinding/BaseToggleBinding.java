package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.angads25.toggle.widget.LabeledSwitch;

import deviceadmin.DeviceAdminViewModel;

/**
 * The device-admin page of the onboarding (dialog_device_admin): its switch, whose listener comes from the
 * viewModel variable (BR 22).
 */
public abstract class BaseToggleBinding extends ViewDataBinding {
    @NonNull
    public final LabeledSwitch toggle;

    /**
     * Null until setViewModel runs, so the switch's listener cannot come from it before then.
     */
    @Nullable
    protected DeviceAdminViewModel viewModel;

    protected BaseToggleBinding(Object bindingComponent, View root, int localFieldCount,
                                LabeledSwitch toggle) {
        super(bindingComponent, root, localFieldCount);
        // Stored as given with no null check; the field is @NonNull only if the subclass passes
        // the switch.
        this.toggle = toggle;
    }

    public abstract void setViewModel(@Nullable DeviceAdminViewModel viewModel);
}
