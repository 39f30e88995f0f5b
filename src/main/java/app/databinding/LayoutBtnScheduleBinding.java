package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.renritor.util.ImageBinder;

import zalteria.dass.lockmeout.BR;

/**
 * Binds an icon from the Integer iconRes and a text from the String label. Dirty bits: 0x1 is
 * iconRes, 0x2 is label, 0x4 is a full refresh set by invalidateAll.
 */
public class LayoutBtnScheduleBinding extends BaseIconLabelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // dirty flag
    private long dirtyFlags = -1L;

    public LayoutBtnScheduleBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Slot 0 is the root, 1 the icon and 2 the text. The count 3 must cover every index the
        // private constructor reads.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutBtnScheduleBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0
                ,(ImageView) views[1]
                ,(TextView) views[2]
                );

        this.icon.setTag(null);

        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);

        this.text.setTag(null);

        setRootTag(root);
        // invalidate flag for dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags start at -1 (every bit set), so this is true even before the first
            // invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the flags rather than ORing into them. Bit 0x4 falls inside both masks
            // in executeBindings, so the icon and the text both rebind.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * 14 and 3 are the same ids that setIconRes and setLabel pass to notifyPropertyChanged. An
     * unknown id returns false, and a value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (BR.icImg == variableId) {
            setIconRes((Integer) value);
        } else if (BR.btnText == variableId) {
            setLabel((String) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLabel(@Nullable String label) {
        // Only the dirty bit is guarded by the lock; the field itself is written outside it.
        this.label = label;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.btnText);
        super.requestRebind();
    }

    @Override
    public void setIconRes(@Nullable Integer iconRes) {
        this.iconRes = iconRes;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.icImg);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags under one lock means a setter that runs after this
            // point sets its bit again and gets another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // iconRes
        Integer iconRes = this.iconRes;
        // label
        String label = this.label;

        // 0x5 means the iconRes bit or a full refresh. For example, after only setLabel the flags
        // are 0x2, so 0x2 & 0x5 is 0 and the icon is left alone, while 0x2 & 0x6 rebinds the text.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBinder.setImageResourceId(this.icon, iconRes);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.text, label);
        }
    }
}
