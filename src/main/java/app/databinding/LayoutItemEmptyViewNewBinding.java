/*
 * Binds an empty-state layout. mapBindings finds the root ConstraintLayout and the ghost image,
 * and setVariable stores the emptyText variable into ghostText. Nothing is observed, and
 * executeBindings only clears the dirty flags, so a rebind updates no view. The flags only report
 * a pending binding until the first pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zalteria.dass.lockmeout.BR;
import zalteria.dass.lockmeout.R;

public class LayoutItemEmptyViewNewBinding extends EmptyGhostBinding {
    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIdsMap;

    private final ConstraintLayout rootLayout;

    private long dirtyFlags;

    static {
        includes = null;
        viewIdsMap = new SparseIntArray();
        // The ghost image is located by id and stored in slot 1. Slot 0 is the root.
        viewIdsMap.put(R.id.iv_nothing_ghost, 1);
    }

    public LayoutItemEmptyViewNewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdsMap));
    }

    private LayoutItemEmptyViewNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        // Any nonzero value marks the binding as pending. invalidateAll below replaces this value
        // with 2.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.emptyText == variableId) {
            setGhostText((String) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Stores the text without setting a dirty bit or requesting a rebind.
     */
    public void setGhostText(String ghostText) {
        this.ghostText = ghostText;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
           this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag used. It stays set until executeBindings clears it, and until
            // then hasPendingBindings returns true.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

}
