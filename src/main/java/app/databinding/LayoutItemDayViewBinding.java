package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.schedule2.ScheduleLockViewModel;
import app.renritor.util.ImageBinder;

import zalteria.dass.lockmeout.BR;

/**
 * Dirty bits: 0x1 is hasLockEnabled, 0x2 is dayData, 0x4 is a full refresh set by invalidateAll.
 */
public class LayoutItemDayViewBinding extends TextBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // dirty flag
    private long dirtyFlags = -1L;

    public LayoutItemDayViewBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Slot 0 is the root and slot 1 is the text view.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutItemDayViewBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0
                ,(TextView) views[1]
                );
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // invalidate flag for dirty flags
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
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // 13 and 7 are the ids that setHasLockEnabled and setDayData pass to notifyPropertyChanged.
        if (BR.hasLockEnabled == variableId) {
            setHasLockEnabled((Boolean) value);
        } else if (BR.dayData == variableId) {
            setDayData((ScheduleLockViewModel.DayData) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setDayData(@Nullable ScheduleLockViewModel.DayData dayData) {
        this.dayData = dayData;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dayData);
        super.requestRebind();
    }

    public void setHasLockEnabled(@Nullable Boolean hasLockEnabled) {
        this.hasLockEnabled = hasLockEnabled;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasLockEnabled);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The resource id stays 0 when dayData is null, and setTextFromResource then receives 0.
        int dayDataTextRes = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // hasLockEnabled
        Boolean hasLockEnabled = this.hasLockEnabled;
        // dayData
        ScheduleLockViewModel.DayData dayData = this.dayData;
        // Stays false when dayData is null, so the unselected colour is applied.
        boolean dayDataSelected = false;
        // safeUnbox(hasLockEnabled)
        boolean lockEnabled = false;

        // safeUnbox turns a null hasLockEnabled into false. For example, setHasLockEnabled(null)
        // followed by a pass calls setAlphaFlag(textView, false).
        lockEnabled = ((dirtyFlags & 0x5L) != 0) ? ViewDataBinding.safeUnbox(hasLockEnabled) : lockEnabled;

        // Both values are read only when bit 0x2 or 0x4 is set, which is the same mask that guards
        // their use below.
        if ((dirtyFlags & 0x6L) != 0 && dayData != null) {
            dayDataSelected = dayData.isSelected();
            dayDataTextRes = dayData.getTextRes();
        }

        // Colour and text are applied together, so a null dayData resets both.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBinder.setTextColorByState(this.textView, dayDataSelected);
            ImageBinder.setTextFromResource(this.textView, dayDataTextRes);
        }
        // 0x5 means the hasLockEnabled bit or a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBinder.setAlphaFlag(this.textView, lockEnabled);
        }
    }
}
