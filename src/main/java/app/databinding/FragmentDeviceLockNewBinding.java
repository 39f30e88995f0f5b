/*
 * Binds a lock screen to a SingleLockViewModel. executeBindings shows the model's duration text in
 * statusText and sets up an included lock button whose clicks call triggerWarning. Duration
 * changes, setViewModel and invalidateAll set bits in dirtyFlags and request a rebind; the next
 * pass clears the bits and updates only what they select. The included button is a child binding,
 * so the lifecycle owner, invalidation, pending checks and binding passes are all forwarded to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import devicelock.SingleLockViewModel;
import callback.ViewClickDispatcher;
import zalteria.dass.lockmeout.BR;
import zalteria.dass.lockmeout.R;
import zalteria.dass.lockmeout.presentation.ui.customview.SimpleTextCyvaRenLayout;

public class FragmentDeviceLockNewBinding extends LockScreenBinding implements ViewClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIdsMap;

    private final View.OnClickListener clickListener;

    /**
     * Pending-change bits: 1 is the lock button binding, 2 the duration field, 4 a replaced view
     * model and 8 a full rebind. The bits are read and cleared under the lock on this.
     */
    private long dirtyFlags;

    static {
        // Sized for the eleven binding slots. Only slot 0, the root, contains an include.
        includes = new ViewDataBinding.IncludedLayouts(11);
        // layout_btn_lock_main inside the root is inflated as its own binding and stored in slot
        // 2, which the constructor passes on as lockButton.
        includes.setIncludes(0, new String[]{"layout_btn_lock_main"}, new int[]{2}, new int[]{R.layout.layout_btn_lock_main});
        viewIdsMap = new SparseIntArray();
        // Views located by id fill slots 3 to 10. Slot 1, statusText, is found by tag instead, so
        // the constructor clears its tag.
        viewIdsMap.put(R.id.guide_left, 3);
        viewIdsMap.put(R.id.circular_hour_menu, 4);
        viewIdsMap.put(R.id.label_hours, 5);
        viewIdsMap.put(R.id.guide_right, 6);
        viewIdsMap.put(R.id.circular_minutes_menu, 7);
        viewIdsMap.put(R.id.label_minutes, 8);
        viewIdsMap.put(R.id.bottom_guideline, 9);
        viewIdsMap.put(R.id.bottom_ad_device_lock, 10);
    }

    public FragmentDeviceLockNewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdsMap));
    }

    private FragmentDeviceLockNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 is the included lock button and slot 1 the duration field,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2, (AdView) bindings[10], (Guideline) bindings[9], (BaseLabelBinding) bindings[2], (SimpleTextCyvaRenLayout) bindings[4], (SimpleTextCyvaRenLayout) bindings[7], (Guideline) bindings[3], (Guideline) bindings[6], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[8], (ConstraintLayout) bindings[0]);
        // Replaced by 8 when invalidateAll runs at the end of this constructor.
        this.dirtyFlags = -1L;
        setContainedBinding(this.lockButton);
        this.statusText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The dispatcher is attached to the lock button's root view. onClick ignores the source id
        // 1 it carries.
        this.clickListener = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any LiveData it observes follows this screen's
        // lifecycle.
        this.lockButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLockButtonChanged((BaseLabelBinding) object, fieldId);
            case 1:
                return onDurationChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onLockButtonChanged(BaseLabelBinding lockButton, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onDurationChanged(ObservableField<String> duration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SingleLockViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(SingleLockViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 lies inside mask 14, so a new model re-reads the duration. The button setup
            // under bit 8 is not repeated.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        SingleLockViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = ((viewModel) != (null));
        if (viewModelJavaLangObjectNull) {
            viewModel.triggerWarning();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change during this pass sets fresh bits
            // for another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String durationText = null;
        ObservableField<String> duration = null;
        SingleLockViewModel viewModel = this.viewModel;

        // Mask 14 is 8 | 4 | 2. Example: a duration update sets bit 2, so 2 & 14 re-reads and
        // shows the text, while 2 & 8 is zero and the button setup is skipped.
        if ((dirtyFlags & 14) != 0) {


            if (viewModel != null) {
                // read viewModel.duration
                duration = viewModel.getDuration();
            }
            // Moves slot 1's observation to the current duration field, or drops it when the field
            // or model is null.
            updateRegistration(1, duration);


            if (duration != null) {
                // read durationText = viewModel.duration.get()
                durationText = duration.get();
            }
        }
        // Listener, label and icon never change, so they are applied only on the full rebind invalidateAll
        // requests.
        if ((dirtyFlags & 8) != 0) {

            // The listener is set on the included layout's root view, so a tap anywhere on the
            // button reaches onClick.
            this.lockButton.getRoot().setOnClickListener(this.clickListener);
            this.lockButton.setLabel(getRoot().getResources().getString(R.string.label_lock));
            this.lockButton.setIconRes(R.drawable.ic_lock_white);
        }
        if ((dirtyFlags & 14) != 0) {

            TextViewBindingAdapter.setText(this.statusText, durationText);
        }
        // Runs the child's pending bindings after setLabel and setIconRes, so the new label and
        // icon are applied in this same pass.
        executeBindingsOn(this.lockButton);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending child bindings also count, because the child's pass is driven from this
        // binding's pass.
        if (this.lockButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        // Invalidating the child as well makes a forced pass rebuild the button's views, not only
        // this layout's.
        this.lockButton.invalidateAll();
        requestRebind();
    }

}
