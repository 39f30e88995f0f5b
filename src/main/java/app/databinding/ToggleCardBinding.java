package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.widget.LabeledSwitch;

import deviceadmin.DeviceAdminViewModel;

import zalteria.dass.lockmeout.BR;

/**
 * The device-admin page (dialog_device_admin): slot 0 the root, slot 1 the switch, whose toggle listener is
 * viewModel.adminListener (BR 22). Dirty bits: 0x1 viewModel, 0x2 full refresh.
 */
public class ToggleCardBinding extends BaseToggleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // dirty flag
    private long dirtyFlags = -1L;

    public ToggleCardBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private ToggleCardBinding(DataBindingComponent component, View root, Object[] views) {
        // Slot 1 becomes the inherited toggle field, which executeBindings writes the listener to.
        super(component, root, 0, (LabeledSwitch) views[1]);
        ((View) views[0]).setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit 0x2. executeBindings tests mask 0x3, so either bit
            // makes it re-read the listener.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (BR.viewModel == variableId) {
            // A value of another type throws ClassCastException here instead of returning false.
            setViewModel((DeviceAdminViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeviceAdminViewModel viewModel) {
        this.viewModel = viewModel;
        // ORs in 0x1, so a full refresh (0x2) that is already queued is kept and still runs.
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen under the lock. A view model set during this pass raises a
            // fresh bit and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DeviceAdminViewModel viewModel = this.viewModel;
        OnToggledListener adminListener = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a view model the switch is given a null listener, replacing any earlier one.
            if (viewModel != null) {
                adminListener = viewModel.getAdminListener();
            }
            this.toggle.setOnToggledListener(adminListener);
        }
    }
}
