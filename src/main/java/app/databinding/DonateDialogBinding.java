package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zalteria.dass.lockmeout.R;

/**
 * The donate dialog (dialog_donate). Its views are only looked up: slot 0 the root, 1 the dialog card,
 * 2 the price, 3 the donate icon, 4 the donate group, 5 the cancel text. No variables.
 */
public class DonateDialogBinding extends BaseDonateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent_dialog, 1);
        sViewsWithIds.put(R.id.tv_amount, 2);
        sViewsWithIds.put(R.id.iv_donate, 3);
        sViewsWithIds.put(R.id.grp_donate, 4);
        sViewsWithIds.put(R.id.tv_btn_cancel, 5);
    }

    // dirty flag
    private long dirtyFlags = -1L;

    public DonateDialogBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 6 slots: the root at 0 and the five id'd views at 1 to 5, as sViewsWithIds numbers them.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private DonateDialogBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0, (ConstraintLayout) views[1], (TextView) views[2], (ImageView) views[3],
                (LinearLayout) views[4], (TextView) views[5]);
        ((View) views[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, with the flags at -1, until the first executeBindings.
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
            // Nothing is bound here; the dialog's views are filled in by whoever holds the
            // binding.
            this.dirtyFlags = 0;
        }
    }
}
