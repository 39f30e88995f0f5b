package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import zalteria.dass.lockmeout.BR;

/**
 * The "no contact found" row of the emergency-call list (item_no_contact_found): slot 0 the root, slot 1 the
 * message, bound to the text variable (BR 20). Dirty bits: 0x1 text, 0x2 full refresh.
 */
public class DeviceLockItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; the message is found through its binding tag by mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView messageText;

    @Nullable
    private String text;

    // dirty flag
    private long dirtyFlags = -1L;

    public DeviceLockItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 2 slots: the root at 0 and the message at 1.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private DeviceLockItemBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        ((View) views[0]).setTag(null);
        this.messageText = (TextView) views[1];
        this.messageText.setTag(null);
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
            // 2L is the full-refresh bit alone; the 0x3 mask in executeBindings covers it as well
            // as the text bit.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (BR.text == variableId) {
            // A non-String value throws ClassCastException; null passes the cast and is set.
            setText((String) value);
            return true;
        }
        return false;
    }

    public void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            // Only the dirty bit is guarded by the lock; the field above is written outside it.
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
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
            dirtyFlags = this.dirtyFlags;
            // Read and cleared under one lock, so a setText arriving after this sets 0x1 again and
            // gets another pass.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, this.text);
        }
    }
}
