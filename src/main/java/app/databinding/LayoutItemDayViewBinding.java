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

/**
 * Dirty bits: 0x1 is visible, 0x2 is state, 0x4 is a full refresh set by invalidateAll.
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
        // 13 and 7 are the ids that setVisible and setState pass to notifyPropertyChanged.
        if (13 == variableId) {
            setVisible((Boolean) value);
        } else if (7 == variableId) {
            setState((ScheduleLockViewModel.DayData) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object e, int id) {
        return false;
    }

    public void setState(@Nullable ScheduleLockViewModel.DayData state) {
        this.state = state;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The resource id stays 0 when state is null, and setTextFromResource then receives 0.
        int state = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // visible
        Boolean visible = this.visible;
        // state
        ScheduleLockViewModel.DayData state1 = this.state;
        // Stays false when state is null, so the unselected colour is applied.
        boolean stateB = false;
        // dateAlpha
        boolean dateAlpha = false;

        // safeUnbox turns a null visible into false. For example, setVisible(null) followed by a
        // pass calls setAlphaFlag(textView, false).
        dateAlpha = ((dirtyFlags & 0x5L) != 0) ? ViewDataBinding.safeUnbox(visible) : dateAlpha;

        // Both values are read only when bit 0x2 or 0x4 is set, which is the same mask that guards
        // their use below.
        if ((dirtyFlags & 0x6L) != 0 && state1 != null) {
            stateB = state1.isSelected();
            state = state1.getTextRes();
        }

        // Colour and text are applied together, so a null state resets both.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBinder.setTextColorByState(this.textView, stateB);
            ImageBinder.setTextFromResource(this.textView, state);
        }
        // 0x5 means the visible bit or a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBinder.setAlphaFlag(this.textView, dateAlpha);
        }
    }
}
