/*
 * Wires the views of a dialog layout that has no binding variables: mapBindings fills an
 * eight-slot array with the root at slot 0 and the seven id-mapped views at slots 1 to 7, and the
 * private constructor hands them to the base class in its parameter order. The object starts dirty
 * and invalidateAll requests a rebind. executeBindings only clears the flag, so the only state it
 * keeps is whether a pass is still pending.
 */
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

public class DialogLockWarningBinding extends BaseDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array that mapBindings returns. The private constructor
        // casts by these slots, so changing one means changing the matching cast.
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.parent_dialog_items, 1);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.tv_warn_title, 2);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.tv_warn_msg, 3);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.tv_warn_time, 4);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.btn_lock, 5);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.btn_cancel, 6);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.warn_ad_msg, 7);
    }

    // dirty flag
    private long dirtyFlags = -1L;

    public DialogLockWarningBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogLockWarningBinding(DataBindingComponent component, View root, Object[] views) {
        // Local field count 0 means nothing is observed, which is why onFieldChange returns false.
        super(component, root, 0
                ,(ImageView) views[6]
                ,(ImageView) views[5]
                ,(ConstraintLayout) views[0]
                ,(ConstraintLayout) views[1]
                ,(TextView) views[3]
                ,(TextView) views[4]
                ,(TextView) views[2]
                ,(TextView) views[7]
                );

        this.clRoot.setTag(null);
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
        synchronized(this) {
            // One bit is enough because there are no variables to track separately.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
