/*
 * Binds the main settings screen, which wraps an included toolbar header, an included settings
 * panel and an ad view under a toolbar. The toolbar view model goes to the header and also
 * supplies the toolbar elevation. Six toggle listeners and the settings view model are forwarded
 * to the panel through its setters. executeBindings reads and clears its own bits, pushes only the
 * values whose masks match, then runs the pending bindings of both includes in the same pass.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach into both includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;

import presentation.viewmodel.ToolbarViewModel;
import settings.SettingsViewModel;
import zalteria.dass.lockmeout.BR;
import zalteria.dass.lockmeout.R;

public class SettingsMainBinding extends AdToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The count of 5 matches the slots mapBindings fills: root 0, toolbar 1, header 2, content
        // 3 and ad view 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Content is a child of root index 0 and takes bindings slot 3; the header include sits
        // inside the toolbar (index 1) and takes slot 2, matching the casts in the private constructor.
        sIncludes.setIncludes(0, new String[]{"content_settings"}, new int[]{3}, new int[]{R.layout.content_settings});
        sIncludes.setIncludes(1, new String[]{"layout_toolbar"}, new int[]{2}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The ad view has an id but no bound expression, so it is given slot 4.
        sViewsWithIds.put(R.id.ad_view_settings_main, 4);
    }

    // the layout root view
    private final LinearLayout rootLayout;
    // use to keep track of whether UI must be updated
    private long dirtyBits = -1;

    public SettingsMainBinding(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Local field 0 is the included header binding. A change there only sets bit 1, and no mask in
     * executeBindings tests bit 1, so header changes alone do not rebind this view.
     */
    private boolean onToolbarChanged(ListPanelBinding headerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyBits |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 is the included settings panel. A change there sets bit 4, which no mask in
     * executeBindings tests, so nothing is pushed here; the panel's own pending work still runs
     * through executeBindingsOn.
     */
    private boolean onContentChanged(SettingsPanelBinding content, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyBits |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 is the toolbar view model's elevation field, registered in executeBindings.
     * Bit 2 is part of mask 2066, so a new elevation is read and applied on the next pass.
     */
    private boolean onElevationChanged(androidx.databinding.ObservableField<Float> elevation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyBits |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids other than 0, and local ids outside 0 to 2, return false and schedule nothing.
        switch (localFieldId) {
            case 0: {
                return onToolbarChanged((ListPanelBinding) object, fieldId);
            }
            case 1: {
                return onElevationChanged((androidx.databinding.ObservableField) object, fieldId);
            }
            case 2: {
                return onContentChanged((SettingsPanelBinding) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to both includes, so any LiveData they observe, such as the panel's
        // lock button state, is tracked against the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The viewModel id carries the SettingsViewModel for the panel, while toolbarViewModel
        // carries the header's model. Unknown ids return false.
        boolean variableSet = true;
        if (BR.alwaysRunningListener == variableId) {
            setAlwaysRunningListener((OnToggledListener) variable);
        } else if (BR.toolbarViewModel == variableId) {
            setViewModel((ToolbarViewModel) variable);
        } else if (BR.deviceAdminListener == variableId) {
            setAdminLockListener((OnToggledListener) variable);
        } else if (BR.deviceRebootListener == variableId) {
            setRebootListener((OnToggledListener) variable);
        } else if (BR.emergencyCallListener == variableId) {
            setEmergencyCallListener((OnToggledListener) variable);
        } else if (BR.removeAlertsListener == variableId) {
            setRemoveAlertsListener((OnToggledListener) variable);
        } else if (BR.viewModel == variableId) {
            setSettingsViewModel((SettingsViewModel) variable);
        } else if (BR.remLockScreenListener == variableId) {
            setNotificationAlertsListener((OnToggledListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ToolbarViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 falls in two masks: 2064 pushes the view model to the header again, and 2066
            // rereads the elevation field.
            dirtyBits |= 16;
        }
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    public void setAlwaysRunningListener(OnToggledListener alwaysRunningListener) {
        this.alwaysRunningListener = alwaysRunningListener;
        synchronized (this) {
            // Each listener setter owns one bit, paired with 2048 in executeBindings: 8 always
            // running (2056), 32 admin lock (2080), 64 reboot (2112), 128 emergency (2176), 256
            // remove alerts (2304) and 1024 notification alerts (3072).
            dirtyBits |= 8;
        }
        notifyPropertyChanged(BR.alwaysRunningListener);
        super.requestRebind();
    }

    public void setAdminLockListener(OnToggledListener adminLockListener) {
        this.adminLockListener = adminLockListener;
        synchronized (this) {
            dirtyBits |= 32;
        }
        notifyPropertyChanged(BR.deviceAdminListener);
        super.requestRebind();
    }

    public void setRebootListener(OnToggledListener rebootListener) {
        this.rebootListener = rebootListener;
        synchronized (this) {
            dirtyBits |= 64;
        }
        notifyPropertyChanged(BR.deviceRebootListener);
        super.requestRebind();
    }

    public void setEmergencyCallListener(OnToggledListener emergencyCallListener) {
        this.emergencyCallListener = emergencyCallListener;
        synchronized (this) {
            dirtyBits |= 128;
        }
        notifyPropertyChanged(BR.emergencyCallListener);
        super.requestRebind();
    }

    public void setNotificationAlertsListener(OnToggledListener notificationAlertsListener) {
        this.notificationAlertsListener = notificationAlertsListener;
        synchronized (this) {
            dirtyBits |= 1024;
        }
        notifyPropertyChanged(BR.remLockScreenListener);
        super.requestRebind();
    }

    public void setRemoveAlertsListener(OnToggledListener removeAlertsListener) {
        this.removeAlertsListener = removeAlertsListener;
        synchronized (this) {
            dirtyBits |= 256;
        }
        notifyPropertyChanged(BR.removeAlertsListener);
        super.requestRebind();
    }

    public void setSettingsViewModel(SettingsViewModel settingsViewModel) {
        this.settingsViewModel = settingsViewModel;
        synchronized (this) {
            // Bit 512 with 2048 gives mask 2560, which hands the model to the panel's
            // setLockViewModel.
            dirtyBits |= 512;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyBits;
        OnToggledListener alwaysRunningListener;
        ToolbarViewModel viewModel;
        float viewModelAppBarElevationGet = 0;
        OnToggledListener adminLockListener;
        OnToggledListener rebootListener;
        OnToggledListener emergencyCallListener;
        OnToggledListener removeAlertsListener;
        SettingsViewModel settingsViewModel;
        OnToggledListener notificationAlertsListener;
        synchronized (this) {
            // The locked read-and-clear keeps any bits set while this pass runs for the next one.
            dirtyBits = this.dirtyBits;
            this.dirtyBits = 0;
        }
        alwaysRunningListener = this.alwaysRunningListener;
        viewModel = this.viewModel;
        adminLockListener = this.adminLockListener;
        rebootListener = this.rebootListener;
        emergencyCallListener = this.emergencyCallListener;
        removeAlertsListener = this.removeAlertsListener;
        settingsViewModel = this.settingsViewModel;
        notificationAlertsListener = this.notificationAlertsListener;

        // Every mask includes 2048, the full-rebind bit from invalidateAll, so all values are pushed on the
        // first bind. For example, 2056 is 2048 plus 8 (alwaysRunningListener), and 2066 is 2048 plus 16
        // (view model) plus 2 (elevation).
        long dirtyBitsRemaining1 = dirtyBits & 2056;
        long dirtyBitsRemaining8 = dirtyBits & 2066;

        // Example: setViewModel with a model whose elevation holds 4.0 sets bit 16, and 16 & 2066
        // is 16, so the field is registered again, 4.0 is read and the toolbar's elevation is set
        // to it below.
        if (dirtyBitsRemaining8 != 0) {
            androidx.databinding.ObservableField<Float> viewModelAppBarElevation = null;
            if (viewModel != null) {
                viewModelAppBarElevation = viewModel.getElevation();
            }
            // Replaces the observed elevation with the current view model's value. A null view
            // model stops observing and yields the default through safeUnbox.
            updateRegistration(1, viewModelAppBarElevation);


            viewModelAppBarElevationGet = safeUnbox(viewModelAppBarElevation != null ? viewModelAppBarElevation.get() : null);
        }
        long dirtyBitsRemaining7 = dirtyBits & 2080;
        long dirtyBitsRemaining5 = dirtyBits & 2112;
        long dirtyBitsRemaining6 = dirtyBits & 2176;
        long dirtyBitsRemaining3 = dirtyBits & 2304;
        long dirtyBitsRemaining2 = dirtyBits & 2560;
        long dirtyBitsRemaining4 = dirtyBits & 3072;

        // For a LockSettingsBinding panel, these setters only store values and mark bits; the
        // panel's views change when executeBindingsOn runs it below.
        if ((dirtyBits & 2064) != 0) {
            headerBinding.setViewModel(viewModel);
        }
        if (dirtyBitsRemaining5 != 0) {
            content.setRebootListener(rebootListener);
        }
        if (dirtyBitsRemaining6 != 0) {
            content.setEmergencyCallListener(emergencyCallListener);
        }
        if (dirtyBitsRemaining4 != 0) {
            content.setNotificationAlertsListener(notificationAlertsListener);
        }
        if (dirtyBitsRemaining3 != 0) {
            content.setRemoveAlertsListener(removeAlertsListener);
        }
        if (dirtyBitsRemaining7 != 0) {
            content.setAdminLockListener(adminLockListener);
        }
        if (dirtyBitsRemaining1 != 0) {
            content.setAlwaysRunningListener(alwaysRunningListener);
        }
        if (dirtyBitsRemaining2 != 0) {
            content.setLockViewModel(settingsViewModel);
        }
        if (dirtyBitsRemaining8 != 0) {
            // View.setElevation exists only from API 21, so older builds skip this call and keep
            // the toolbar's default elevation.
            if (getBuildSdkInt() >= 21) {
                toolbar.setElevation(viewModelAppBarElevationGet);
            }
        }
        // Both includes run after the values above were pushed, so they bind with the values from
        // this pass.
        executeBindingsOn(headerBinding);
        executeBindingsOn(content);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are read under this binding's lock, and each include is then asked for its
            // own pending state.
            if (dirtyBits != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2048 is the full-rebind bit that every mask in executeBindings contains. The includes are
            // reset as well so they bind fully.
            dirtyBits = 2048;
        }
        headerBinding.invalidateAll();
        content.invalidateAll();
        requestRebind();
    }

    private SettingsMainBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // A local field count of 3 covers the header (0), the elevation (1) and the content (2).
        super(component, root, 3, (AdView) bindings[4],
                (ListPanelBinding) bindings[2], (SettingsPanelBinding) bindings[3],
                (MaterialToolbar) bindings[1]);
        // Registers the header as local field 0 and the content as field 2. The elevation later
        // takes field 1 through updateRegistration in executeBindings.
        setContainedBinding(headerBinding);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setContainedBinding(content);
        toolbar.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which also invalidates both includes.
        invalidateAll();
    }
}
