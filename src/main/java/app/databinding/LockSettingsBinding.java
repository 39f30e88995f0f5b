/*
 * Binds the lock settings panel: six toggle listeners go onto six LabeledSwitch views, a LiveData
 * from the view model enables or disables the lock button, and three clickable views reach the
 * view model through ViewClickDispatcher ids. Each setter stores its value, sets its own bit in
 * dirtyBits and requests a rebind, and a LiveData change sets bit 1 through onFieldChange.
 * executeBindings reads and clears the bits, then runs only the branches whose masks match. Every
 * mask also contains the full-rebind bit 256 that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.google.android.material.textview.MaterialTextView;

import callback.ViewClickDispatcher;
import settings.SettingsViewModel;
import zalteria.dass.lockmeout.BR;
import zalteria.dass.lockmeout.R;

public class LockSettingsBinding extends SettingsPanelBinding
        implements ViewClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Unbound views with ids take slots 10 to 29. Slots 1 to 9 are the bound links, switches
        // and button, and slot 0 is the root, which is why mapBindings is asked for 30 slots.
        sViewsWithIds.put(R.id.separator_1, 10);
        sViewsWithIds.put(R.id.label_always_running, 11);
        sViewsWithIds.put(R.id.separator_1_0, 12);
        sViewsWithIds.put(R.id.remove_lock_title_txt, 13);
        sViewsWithIds.put(R.id.label_detail_remove_lock_screen, 14);
        sViewsWithIds.put(R.id.separator_2, 15);
        sViewsWithIds.put(R.id.label_enable_emergency_calling, 16);
        sViewsWithIds.put(R.id.label_calling_note, 17);
        sViewsWithIds.put(R.id.separator_3, 18);
        sViewsWithIds.put(R.id.label_device_reboot_settings, 19);
        sViewsWithIds.put(R.id.label_reboot_check_toast, 20);
        sViewsWithIds.put(R.id.separator_4, 21);
        sViewsWithIds.put(R.id.label_admin_lock, 22);
        sViewsWithIds.put(R.id.label_admin_lock_desc, 23);
        sViewsWithIds.put(R.id.separator_5, 24);
        sViewsWithIds.put(R.id.label_disable_notification_alerts, 25);
        sViewsWithIds.put(R.id.label_detail_remove_alerts, 26);
        sViewsWithIds.put(R.id.separator_6, 27);
        sViewsWithIds.put(R.id.app_name, 28);
        sViewsWithIds.put(R.id.version_number, 29);
    }

    // the layout root view
    private final ScrollView scrollRoot;
    // click listeners created once in the constructor
    private final View.OnClickListener emergencyCallLinkClickListener;
    private final View.OnClickListener lockButtonClickListener;
    private final View.OnClickListener contactLinkClickListener;
    // use to keep track of whether UI must be updated
    private long dirtyBits = -1;

    public LockSettingsBinding(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 30,
                                sIncludes, sViewsWithIds));
    }

    /**
     * The LiveData in local field 0 reports a change with field id 0. Setting bit 1 makes mask 385
     * match, so the next pass rereads the value and updates the lock button. Returning true lets
     * the base class schedule that pass.
     */
    private boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<Boolean> enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyBits |= 1;
            }

            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, since the constructor passes a count of 1. Any other id
        // returns false and causes no rebind.
        switch (localFieldId) {
            case 0: {
                return onEnabledChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The remLockScreenListener id feeds setNotificationAlertsListener, the same pairing
        // SettingsMainBinding uses. Unknown ids return false, and a value of the wrong type fails
        // the cast.
        boolean variableSet = true;
        if (BR.alwaysRunningListener == variableId) {
            setAlwaysRunningListener((OnToggledListener) variable);
        } else if (BR.deviceAdminListener == variableId) {
            setAdminLockListener((OnToggledListener) variable);
        } else if (BR.deviceRebootListener == variableId) {
            setRebootListener((OnToggledListener) variable);
        } else if (BR.emergencyCallListener == variableId) {
            setEmergencyCallListener((OnToggledListener) variable);
        } else if (BR.remLockScreenListener == variableId) {
            setNotificationAlertsListener((OnToggledListener) variable);
        } else if (BR.removeAlertsListener == variableId) {
            setRemoveAlertsListener((OnToggledListener) variable);
        } else if (BR.viewModel == variableId) {
            setLockViewModel((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAlwaysRunningListener(OnToggledListener alwaysRunningListener) {
        this.alwaysRunningListener = alwaysRunningListener;
        synchronized (this) {
            // The bit for each listener must match its mask in executeBindings. Always running uses 32, which
            // with 256 gives mask 288.
            dirtyBits |= 32;
        }
        notifyPropertyChanged(BR.alwaysRunningListener);
        super.requestRebind();
    }

    @Override
    public void setEmergencyCallListener(OnToggledListener emergencyCallListener) {
        this.emergencyCallListener = emergencyCallListener;
        synchronized (this) {
            // Bit 2 matches mask 258, so only the emergency call switch is updated on the next
            // pass.
            dirtyBits |= 2;
        }
        notifyPropertyChanged(BR.emergencyCallListener);
        super.requestRebind();
    }

    @Override
    public void setRemoveAlertsListener(OnToggledListener removeAlertsListener) {
        this.removeAlertsListener = removeAlertsListener;
        synchronized (this) {
            // Bit 4 matches mask 260, which covers only the remove alerts switch.
            dirtyBits |= 4;
        }
        notifyPropertyChanged(BR.removeAlertsListener);
        super.requestRebind();
    }

    @Override
    public void setNotificationAlertsListener(OnToggledListener notificationAlertsListener) {
        this.notificationAlertsListener = notificationAlertsListener;
        synchronized (this) {
            // Bit 8 matches mask 264 (notification alerts switch), while the change is announced
            // under the remLockScreenListener id.
            dirtyBits |= 8;
        }
        notifyPropertyChanged(BR.remLockScreenListener);
        super.requestRebind();
    }

    @Override
    public void setAdminLockListener(OnToggledListener adminLockListener) {
        this.adminLockListener = adminLockListener;
        synchronized (this) {
            // Bit 16 matches mask 272, which covers only the admin lock switch.
            dirtyBits |= 16;
        }
        notifyPropertyChanged(BR.deviceAdminListener);
        super.requestRebind();
    }

    @Override
    public void setRebootListener(OnToggledListener rebootListener) {
        this.rebootListener = rebootListener;
        synchronized (this) {
            // Bit 64 matches mask 320, which covers only the reboot switch.
            dirtyBits |= 64;
        }
        notifyPropertyChanged(BR.deviceRebootListener);
        super.requestRebind();
    }

    @Override
    public void setLockViewModel(SettingsViewModel lockViewModel) {
        this.lockViewModel = lockViewModel;
        synchronized (this) {
            // Bit 128 matches mask 385, so the next pass re-registers the LiveData of the new view
            // model and rereads the lock button's enabled state.
            dirtyBits |= 128;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int viewId, View clickSource) {
        // Ids come from the dispatchers made in the constructor. Id 1 is the contact link and id 2
        // the emergency call link, both of which reload, and id 3 is the lock button, which
        // refreshes. A null view model drops the click, and an unknown id does nothing.
        switch (viewId) {
            case 1: {
                SettingsViewModel lockViewModel = this.lockViewModel;
                if (lockViewModel != null) {
                    lockViewModel.fireReload();
                }
                break;
            }
            case 2: {
                SettingsViewModel lockViewModel = this.lockViewModel;
                if (lockViewModel != null) {
                    lockViewModel.fireReload();
                }
                break;
            }
            case 3: {
                SettingsViewModel lockViewModel = this.lockViewModel;
                if (lockViewModel != null) {
                    lockViewModel.fireRefresh();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyBits;
        OnToggledListener emergencyCallListener;
        OnToggledListener removeAlertsListener;
        OnToggledListener notificationAlertsListener;
        OnToggledListener adminLockListener;
        OnToggledListener alwaysRunningListener;
        OnToggledListener rebootListener;
        SettingsViewModel lockViewModel;
        synchronized (this) {
            // The locked read-and-clear keeps any bits that a setter sets during this pass for the
            // next one.
            dirtyBits = this.dirtyBits;
            this.dirtyBits = 0;
        }
        emergencyCallListener = this.emergencyCallListener;
        removeAlertsListener = this.removeAlertsListener;
        notificationAlertsListener = this.notificationAlertsListener;
        adminLockListener = this.adminLockListener;
        alwaysRunningListener = this.alwaysRunningListener;
        rebootListener = this.rebootListener;
        lockViewModel = this.lockViewModel;

        // 256 is the full-rebind bit from invalidateAll, and it is ORed into every mask. For example, 258 is
        // 256 plus 2 (emergency listener), and 385 is 256 plus 128 (view model) plus 1 (LiveData
        // change).
        long dirtyBitsRemaining2 = dirtyBits & 258;
        long dirtyBitsRemaining4 = dirtyBits & 260;
        long dirtyBitsRemaining3 = dirtyBits & 264;
        long dirtyBitsRemaining6 = dirtyBits & 272;
        long dirtyBitsRemaining7 = dirtyBits & 288;
        long dirtyBitsRemaining5 = dirtyBits & 320;
        long dirtyBitsRemaining8 = dirtyBits & 385;
        Boolean enabled = null;

        // Example: setLockViewModel sets 128, and 128 & 385 is 128, so the observed LiveData is
        // swapped for the new model's. If the model is null, the registration is cleared and
        // enabled stays null. safeUnbox then turns that into false, which disables the button.
        if (dirtyBitsRemaining8 != 0) {
            LiveData notificationChannelsSupported = null;
            if (lockViewModel != null) {
                notificationChannelsSupported = lockViewModel.getNotificationChannelsSupported();
            }
            // Slot 0 keeps a single observed LiveData and replaces any earlier one. Updates arrive
            // only while a lifecycle owner is set on this binding.
            updateLiveDataRegistration(0, notificationChannelsSupported);

            if (notificationChannelsSupported != null) {
                // getValue can be null before the LiveData holds a value, and safeUnbox below maps
                // that to false.
                enabled = (Boolean) notificationChannelsSupported.getValue();
            }
        }
        // Click listeners are attached only on a full rebind, which the constructor triggers once,
        // because the listener objects are final and never change.
        if ((dirtyBits & 256) != 0) {

            this.lockButton.setOnClickListener(this.lockButtonClickListener);
            this.emergencyCallLink.setOnClickListener(this.emergencyCallLinkClickListener);
            this.contactLink.setOnClickListener(this.contactLinkClickListener);
        }
        if ((dirtyBitsRemaining8 != 0)) {
            this.lockButton.setEnabled(safeUnbox(enabled));
        }
        if ((dirtyBitsRemaining7 != 0)) {
            // Each switch gets its listener only when its own bit or 256 is set. A null listener
            // is passed to the switch as it is.
            this.alwaysRunningSwitch.setOnToggledListener(alwaysRunningListener);
        }
        if ((dirtyBitsRemaining2 != 0)) {
            this.emergencyCallSwitch.setOnToggledListener(emergencyCallListener);
        }
        if ((dirtyBitsRemaining6 != 0)) {
            this.adminLockSwitch.setOnToggledListener(adminLockListener);
        }
        if ((dirtyBitsRemaining3 != 0)) {
            this.notificationAlertsSwitch.setOnToggledListener(notificationAlertsListener);
        }
        if ((dirtyBitsRemaining5 != 0)) {
            this.rebootSwitch.setOnToggledListener(rebootListener);
        }
        if ((dirtyBitsRemaining4 != 0)) {
            this.removeAlertsSwitch.setOnToggledListener(removeAlertsListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyBits != 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites all pending bits with 256. No pending work is lost, because 256 is in
            // every mask.
            dirtyBits = 256;
        }
        requestRebind();
    }

    private LockSettingsBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // A local field count of 1 reserves the LiveData slot. The casts must follow the parameter
        // order of SettingsPanelBinding's constructor, and each index must match sViewsWithIds or
        // the layout's bound slots.
        super(component, root, 1, (MaterialTextView) bindings[28], (Button) bindings[8],
                (MaterialTextView) bindings[22], (MaterialTextView) bindings[23],
                (MaterialTextView) bindings[11], (MaterialTextView) bindings[17], (MaterialTextView) bindings[26],
                (MaterialTextView) bindings[14], (MaterialTextView) bindings[19], (MaterialTextView) bindings[25],
                (MaterialTextView) bindings[16], (MaterialTextView) bindings[20], (MaterialTextView) bindings[13],
                (View) bindings[10], (View) bindings[12], (View) bindings[15],
                (View) bindings[18], (View) bindings[21], (View) bindings[24],
                (View) bindings[27], (LabeledSwitch) bindings[3], (LabeledSwitch) bindings[7],
                (LabeledSwitch) bindings[4], (LabeledSwitch) bindings[5],
                (LabeledSwitch) bindings[9], (LabeledSwitch) bindings[6],
                (MaterialTextView) bindings[2], (MaterialTextView) bindings[1],
                (AppCompatTextView) bindings[29]);
        // Tags are cleared on the bound views after mapBindings has used them to fill the slots.
        this.lockButton.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.alwaysRunningSwitch.setTag(null);
        this.emergencyCallSwitch.setTag(null);
        this.adminLockSwitch.setTag(null);
        this.notificationAlertsSwitch.setTag(null);
        this.rebootSwitch.setTag(null);
        this.removeAlertsSwitch.setTag(null);
        this.emergencyCallLink.setTag(null);
        this.contactLink.setTag(null);
        setRootTag(root);
        // listeners
        emergencyCallLinkClickListener = new ViewClickDispatcher(this, 2);
        lockButtonClickListener = new ViewClickDispatcher(this, 3);
        contactLinkClickListener = new ViewClickDispatcher(this, 1);
        // Schedules the first bind with bit 256, which runs every branch of executeBindings once.
        invalidateAll();
    }
}
