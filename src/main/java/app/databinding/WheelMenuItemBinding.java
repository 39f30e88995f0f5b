package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zalteria.dass.lockmeout.R;

/**
 * One item of the hour and minute wheels (wheel_menu_item): slot 0 the root, 1 the item text. The wheel
 * adapter inflates it without data binding and finds the text by id. No variables.
 */
public class WheelMenuItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the item text has a mapped id, at slot 1. The root takes slot 0 of the 2 slots
        // mapBindings allocates.
        sViewsWithIds.put(R.id.wheel_menu_item_tv, 1);
    }

    @NonNull
    public final TextView itemText;

    // dirty flag
    private long dirtyFlags = -1L;

    public WheelMenuItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private WheelMenuItemBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        // The field is declared non-null, so the layout must contain wheel_menu_item_tv.
        this.itemText = (TextView) views[1];
        ((View) views[0]).setTag(null);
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
            // The only flag bit. With no variables, a binding pass just clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The layout declares no variables, so every id is refused.
        return false;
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
