package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zalteria.dass.lockmeout.R;

/**
 * The "device unlocked" screen (dialog_device_new_theme_unlocked). Its views are only looked up: slot 0 the
 * root, 1 the ads note, 2 the OK button. No variables.
 */
public class AdsWarningBinding extends BaseWarningBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ads_warning, 1);
        sViewsWithIds.put(R.id.ok_button, 2);
    }

    // dirty flag
    private long dirtyFlags = -1L;

    public AdsWarningBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 3 slots: the root at 0 and the two id'd views at 1 and 2, as sViewsWithIds numbers them.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private AdsWarningBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0, (TextView) views[1], (Button) views[2]);
        ((View) views[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags start at -1, so this is true until the first executeBindings clears them.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit; executeBindings clears it and binds nothing, since there are no
            // variables.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // There are no variables, so every id is refused.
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
