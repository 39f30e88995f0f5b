package zalteria.dass.lockmeout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

import settings.SettingsViewModel;
import zalteria.dass.lockmeout.BR;
import zalteria.dass.lockmeout.R;

/**
 * The second settings screen (settings_container): toolbar, the switches in settingsContainer, the
 * notification-settings button that fires the view model's refresh event, and the ad view. A
 * listener is put on its switch as soon as it is set, so the screen can clear the listeners, set
 * the switches from the stored settings and set them again without hearing its own changes.
 */
public class SettingsBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each layout id maps to its slot in the array mapBindings fills.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ad_view_settings_main, 2);
        sViewsWithIds.put(R.id.set_lock_after_reboot_switch, 3);
        sViewsWithIds.put(R.id.enable_calling_switch, 4);
        sViewsWithIds.put(R.id.disable_lock_screen_switch, 5);
        sViewsWithIds.put(R.id.enable_logs_switch, 6);
        sViewsWithIds.put(R.id.channel_settings_button, 7);
    }

    /** The switches of the settings list. */
    public static final class SettingsContainer {
        @NonNull
        public final SwitchCompat setLockAfterRebootSwitch;
        @NonNull
        public final SwitchCompat enableCallingSwitch;
        @NonNull
        public final SwitchCompat disableLockScreenSwitch;
        @NonNull
        public final SwitchCompat enableLogsSwitch;

        SettingsContainer(Object[] views) {
            // Slots 3 to 6 are the four switches, in sViewsWithIds order.
            setLockAfterRebootSwitch = (SwitchCompat) views[3];
            enableCallingSwitch = (SwitchCompat) views[4];
            disableLockScreenSwitch = (SwitchCompat) views[5];
            enableLogsSwitch = (SwitchCompat) views[6];
        }
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AdView adViewSettingsMain;
    @NonNull
    public final SettingsContainer settingsContainer;
    @NonNull
    public final Button channelSettingsButton;

    public SettingsBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 8 slots, so the highest slot is 7.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private SettingsBinding(DataBindingComponent component, View root, Object[] views) {
        // 0: no observable fields are watched, so onFieldChange never has work.
        super(component, root, 0);
        toolbar = (Toolbar) views[1];
        adViewSettingsMain = (AdView) views[2];
        settingsContainer = new SettingsContainer(views);
        channelSettingsButton = (Button) views[7];
        ((View) views[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.deviceRebootListener) {
            // Each set replaces the switch's previous listener, and null removes it, so the screen
            // can silence a switch while it sets it.
            settingsContainer.setLockAfterRebootSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) variable);
        } else if (variableId == BR.emergencyCallListener) {
            settingsContainer.enableCallingSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) variable);
        } else if (variableId == BR.remLockScreenListener) {
            settingsContainer.disableLockScreenSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) variable);
        } else if (variableId == BR.removeAlertsListener) {
            settingsContainer.enableLogsSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) variable);
        } else if (variableId == BR.viewModel) {
            final SettingsViewModel viewModel = (SettingsViewModel) variable;
            // A null view model leaves the button with no click listener.
            channelSettingsButton.setOnClickListener(viewModel == null ? null : v -> viewModel.fireRefresh());
        } else {
            // Any other variable is not used by this layout; false tells the caller so.
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Every variable takes effect inside setVariable, so nothing is ever pending.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object e, int id) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
