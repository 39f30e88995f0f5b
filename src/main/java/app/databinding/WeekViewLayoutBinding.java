/*
 * Binds a WeekLockEntity and a click-enable flag to a WeekViewLayout held in a LinearLayout. Both
 * values are plain variables rather than observables, so only their setters mark bits 0x1 and 0x2
 * and request a rebind; executeBindings then pushes each dirty value to the week view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import model.entity.WeekLockEntity;
import zalteria.dass.lockmeout.presentation.ui.customview.WeekViewLayout;

import zalteria.dass.lockmeout.BR;

public class WeekViewLayoutBinding extends WeekViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags;

    public WeekViewLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, the root and the week view, both found by binding tags since sViewsWithIds is
        // null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private WeekViewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (WeekViewLayout) bindings[1]);

        dirtyFlags = -1L;
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        weekView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // BR.weekViewData and BR.allowClicks map to setWeekData and setEnabled; other ids return
        // false.
        if (BR.weekViewData == variableId) {
            setWeekData((WeekLockEntity) value);
        } else if (BR.allowClicks == variableId) {
            setEnabled((Boolean) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWeekData(@Nullable WeekLockEntity WeekData) {
        weekData = WeekData;

        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.weekViewData);

        super.requestRebind();
    }

    public void setEnabled(@Nullable Boolean Enabled) {
        enabled = Enabled;

        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.allowClicks);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        WeekLockEntity weekData = this.weekData;
        Boolean enabled = this.enabled;

        // Mask 6 is enabled (0x2) plus invalidate (0x4), and mask 5 is week data (0x1) plus
        // invalidate. For example setEnabled alone leaves 0x2, so only setClickEnabled runs and
        // the week data is not re-sent.
        long enabledFlags = 6L & dirtyFlags;
        long weekFlags = 5L & dirtyFlags;

        if (enabledFlags != 0L) {
            // A null enabled value, as before any setter call, is passed through unchanged.
            weekView.setClickEnabled(enabled);
        }
        if (weekFlags != 0L) {
            weekView.updateWeekData(weekData);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 matches both masks, so the first pass sends both values even if neither
            // setter was called.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
