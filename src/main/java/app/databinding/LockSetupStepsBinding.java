/*
 * Binds a two-step lock setup layout: it locates nineteen view slots by id, hands them to the
 * parent binding, and holds an optional lock view model that no binding expression reads. The
 * dirty-flag methods follow the usual ViewDataBinding protocol, but executeBindings only clears
 * the flags, so a rebind changes no view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import devicelock.SingleLockViewModel;

import zalteria.dass.lockmeout.BR;

public class LockSetupStepsBinding extends ScheduleHeaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so the ids take slots 1 to 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.label_feature, 1);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.guide_vertical_right, 2);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.guide_vertical_left, 3);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.iv_set_time, 4);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.line_left, 5);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.inner_ring_left, 6);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.outer_ring_left, 7);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.label_one, 8);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.explain_step_one, 9);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.group_left, 10);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.group_right, 11);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.iv_confirm_lock, 12);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.iv_overlay_confirm, 13);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.line_right, 14);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.inner_ring_right, 15);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.outer_ring_right, 16);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.label_two, 17);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.explain_step_two, 18);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public LockSetupStepsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots cover the root plus the eighteen ids above; no layouts are included, so
        // sIncludes is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private LockSetupStepsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts the slots into the parent constructor's parameter order, which is not slot order:
        // slot 9 (explain_step_one) comes first and slot 1 (label_feature) twelfth. A field count
        // of 0 means no observable is ever registered.
        super(bindingComponent, root, 0, (TextView) bindings[9], (TextView) bindings[18], (Group) bindings[10], (Group) bindings[11], (Guideline) bindings[3],
                (Guideline) bindings[2], (View) bindings[6], (View) bindings[15], (ImageView) bindings[12], (ImageView) bindings[13], (ImageView) bindings[4], (TextView) bindings[1],
                (TextView) bindings[8], (TextView) bindings[17], (View) bindings[5], (View) bindings[14], (View) bindings[7], (View) bindings[16]);

        // Starts fully dirty; invalidateAll below then replaces the value with bit 0x2.
        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root layout, and setRootTag then links this
        // binding to the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts only BR.viewModel; any other id returns false so the caller knows the variable
        // was not taken.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SingleLockViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SingleLockViewModel ViewModel) {
        // Only stores the model; no flag is set and no rebind is requested.
        mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass; hasPendingBindings then reports false until
            // invalidateAll runs again.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can mark this binding dirty.
        return false;
    }
}
