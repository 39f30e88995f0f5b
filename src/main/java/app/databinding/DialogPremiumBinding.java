/*
 * Binds a premium dialog whose one piece of live content is an included layout: mapBindings fills
 * twelve slots, with the include's binding at slot 2 and the id-mapped views at slots 3 to 11.
 * That child binding is registered as observed local field 0, so its changes arrive through
 * onFieldChange and set bit 0x1, while invalidateAll sets bit 0x2. The parent forwards its pending
 * check, invalidation, lifecycle owner and binding pass to the child. executeBindings only clears
 * the parent flags before running the child's pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class DialogPremiumBinding extends PremiumBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include sits inside the view at slot 1 and its binding is stored at slot 2, which
        // the constructor casts to IconGridBinding.
        sIncludes.setIncludes(
                1
                ,new String[]{"layout_item_premium_desc"}
                ,new int[]{2}
                ,new int[]{zalteria.dass.lockmeout.R.layout.layout_item_premium_desc}
                );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.tv_prem_title, 3);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.tv_prem_desc, 4);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.tv_amount, 5);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.tv_lifetime, 6);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.btn_donate, 7);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.iv_donate, 8);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.tv_donate_btn, 9);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.grp_donate, 10);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.tv_btn_cancel, 11);
    }

    // dirty flag
    private long dirtyFlags = -1L;

    public DialogPremiumBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }

    private DialogPremiumBinding(DataBindingComponent component, View root, Object[] v) {
        // Local field count 1 reserves the observed field that setContainedBinding uses for the
        // included binding.
        super(component, root, 1, (ImageView) v[7]
                ,(IconGridBinding) v[2]
                ,(Group) v[10]
                ,(ImageView) v[8]
                ,(ConstraintLayout) v[0], (ConstraintLayout) v[1]
                ,(TextView) v[5]
                ,(TextView) v[11]
                ,(TextView) v[9]
                ,(TextView) v[6]
                ,(TextView) v[4]
                ,(TextView) v[3]);

        setContainedBinding(this.premiumDescBinding);

        this.premiumContainer.setTag(null);
        this.donateContainer.setTag(null);

        setRootTag(root);
        // invalidate flag for dirty flags
        invalidateAll();
    }

    /**
     * Only fieldKind 0 marks the parent dirty and returns true. Any other kind is ignored and
     * returns false.
     */
    private boolean onChangeIncludedBinding(IconGridBinding premiumDescBinding, int fieldKind) {
        switch (fieldKind) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding gets the same owner as this one.
        this.premiumDescBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released. A child with work pending makes the whole dialog
        // pending even when the parent flags are 0.
        if (this.premiumDescBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // Invalidating the child too means a full refresh also rebinds the included layout.
        this.premiumDescBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedBinding((IconGridBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // executeBindingsOn premiumDescBinding
        ViewDataBinding.executeBindingsOn(this.premiumDescBinding);
    }
}
