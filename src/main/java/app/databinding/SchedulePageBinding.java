/*
 * Binds the schedule list page to a ScheduleLockViewModel. setViewModel or a change in the
 * observed item list marks dirty bits, and executeBindings then sets a RecyclerView adapter built
 * from the view model's items and item binding. On a full bind it also gives the included
 * add-schedule button its label and icon, and it runs that included binding's pass on every call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import app.schedule2.ScheduleLockViewModel;
import zalteria.dass.lockmeout.BR;
import zalteria.dass.lockmeout.R;

public class SchedulePageBinding extends SchedulePageBindingBase  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Bits: 0x1 item list changed, 0x2 included button changed, 0x4 view model set, 0x8 full bind.
     * It starts as all ones until the constructor's invalidateAll sets 0x8.
     */
    private  long mDirtyFlags = -1L;

    public SchedulePageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    
    /**
     * mapBindings fills four slots: 0 the root layout, 1 the RecyclerView, 2 the included button
     * binding and 3 the ad view found by id. localFieldCount 2 covers field ids 0 and 1.
     */
    private SchedulePageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super( bindingComponent,  root,  2,  (BaseIconLabelBinding) bindings[2],
             (AdView) bindings[3],  (ConstraintLayout) bindings[0],  (RecyclerView) bindings[1] );
        this.setContainedBinding(layoutBtnSchedule);
        this.rootLayout.setTag(null);
        this.scheduleList.setTag(null);
        this.setRootTag( root);
        invalidateAll();
    }
    

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        layoutBtnSchedule.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBtnSchedule.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutBtnSchedule.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the item list registered in executeBindings; id 1 is the included button.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelItems((ObservableList<java.lang.Object>) object, fieldId);
        case 1 :
            return onChangeLayoutBtnSchedule((BaseIconLabelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableList<java.lang.Object> ViewModelItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * No mask tests 0x2, so a button change only leads to a pass that runs the included binding.
     */
    private boolean onChangeLayoutBtnSchedule(BaseIconLabelBinding LayoutBtnSchedule, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScheduleLockViewModel viewModel = this.viewModel;
        ObservableList<java.lang.Object> viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> viewModelItemBinding = null;

        // 0xd = 0x1 items | 0x4 view model | 0x8 full bind. With a null view model both locals
        // stay null and updateRegistration drops the old list's observation.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                updateRegistration(0, viewModelItems);
        }
        // The label and icon are constant, so they are set only on a full bind; the label string
        // comes from the root view's resources.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.layoutBtnSchedule.setLabel(getRoot().getResources().getString(R.string.label_add_schedule));
            this.layoutBtnSchedule.setIconRes(R.drawable.ic_cal_add_white);
        }
        // Rebuilds the adapter from the same locals read above; the remaining adapter arguments
        // are passed as null.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.scheduleList, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelItems, null, null, null, null);
        }
        ViewDataBinding.executeBindingsOn(this.layoutBtnSchedule);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; other ids return false.
        switch(variableId) {
            case BR.viewModel :
                setViewModel((ScheduleLockViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Sets 0x4, which mask 0xd contains but 0x8 does not, so the next pass rebuilds the adapter
     * without resetting the button.
     */
    public void setViewModel(ScheduleLockViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    static {
        // Slot 0, the root, contains layout_btn_schedule, bound in slot 2; slot 3 is the ad view
        // looked up by id.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(0, new String[]{"layout_btn_schedule"},
            new int[]{2},
            new int[]{ R.layout.layout_btn_schedule});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.adViewScheduledPage, 3);
    }
}
