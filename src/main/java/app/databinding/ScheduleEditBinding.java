/*
 * Binds the schedule edit screen to a ScheduleLockDetailViewModel and a ToolbarViewModel. Setters
 * and observed-field callbacks OR bits into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears the flags under the lock and, mask by mask, re-reads the view model's LiveData,
 * pushes start and end times, the label and the week lock into the views, sets the toolbar
 * elevation and attaches click listeners. Four included bindings (toolbar, week view, save and
 * delete buttons) are invalidated, given the lifecycle owner and executed alongside this one,
 * while clicks arrive through eight ViewClickDispatcher listeners whose ids onClick maps to view
 * model calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.ViewClickDispatcher;
import app.schedule.detail.ScheduleLockDetailViewModel;
import model.entity.ScheduleLockEntity;
import model.entity.WeekLockEntity;
import app.renritor.util.ImageBinder;
import presentation.viewmodel.ToolbarViewModel;
import zalteria.dass.lockmeout.BR;
import zalteria.dass.lockmeout.R;

/**
 * Implements ClickCallback so that each ViewClickDispatcher built in the constructor can call
 * onClick with its own id.
 */
public class ScheduleEditBinding extends ScheduleEditBindingBase implements ViewClickDispatcher.ClickCallback  {

    /**
     * Both are filled once in the static block: which slots hold included layouts, and which views
     * are found by resource id.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Dirty bits: 0x1 week view, 0x2 data, 0x4 save, 0x8 toolbar, 0x10 delete, 0x20 elevation,
     * 0x40 toolbarViewModel, 0x80 view model, 0x100 full bind.
     */
    private  long mDirtyFlags = -1L;    private final ConstraintLayout rootLayout2;
    /**
     * Each listener carries a fixed id into onClick; the full-bind branch of executeBindings
     * decides which view gets which id, for example id 8 on the delete button root.
     */
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated root and fills a 19-entry array, slots 0 to 18, which the
     * private constructor casts into fields.
     */
    public ScheduleEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, INCLUDES, VIEWS_WITH_IDS));
    }

    
    /**
     * localFieldCount 6 covers field ids 0 to 5, the ids onFieldChange switches on. The slot order
     * in the super call must match INCLUDES and VIEWS_WITH_IDS, since slot 18, for example, is
     * cast to the ad view.
     */
    private ScheduleEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super( bindingComponent,  root,  6,  (com.google.android.gms.ads.AdView) bindings[18],
             (View) bindings[15],  (BaseIconTextBinding) bindings[13],  (BaseLockButtonBinding) bindings[12],
             (TextView) bindings[7],  (AppCompatEditText) bindings[9],  (ListPanelBinding) bindings[10],
             (TextView) bindings[6],  (TextView) bindings[8],  (TextView) bindings[17],
             (TextView) bindings[16],  (TextView) bindings[3],  (TextView) bindings[5],
             (TextView) bindings[14],  (ConstraintLayout) bindings[2],  (TextView) bindings[4],
             (Toolbar) bindings[1],  (WeekViewBinding) bindings[11] );
        // Links the included binding to this one so its rebind requests are routed through this
        // binding.
        this.setContainedBinding(layoutBtnDelete);
        this.setContainedBinding(layoutBtnSave);
        // Clears the binding tags that mapBindings used to find these views.
        this.timePeriodText.setTag(null);
        this.labelEdit.setTag(null);
        this.setContainedBinding(layoutToolbar);
        this.repeatText.setTag(null);
        this.labelText.setTag(null);
        this.labelTimeText.setTag(null);
        this.startText.setTag(null);
        // The root ConstraintLayout in slot 0 is kept privately; the base class receives slot 2 as
        // rootLayout.
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.rootLayout.setTag(null);
        this.scheduleTitle.setTag(null);
        this.toolbar.setTag(null);
        this.setContainedBinding(layoutWeekViewNew);
        // Stores this binding on the root view so it can be looked up from the view.
        this.setRootTag( root);
        // listeners
        mCallback8 = new ViewClickDispatcher(this, 8);
        mCallback6 = new ViewClickDispatcher(this, 6);
        mCallback3 = new ViewClickDispatcher(this, 3);
        mCallback1 = new ViewClickDispatcher(this, 1);
        mCallback7 = new ViewClickDispatcher(this, 7);
        mCallback5 = new ViewClickDispatcher(this, 5);
        mCallback4 = new ViewClickDispatcher(this, 4);
        mCallback2 = new ViewClickDispatcher(this, 2);
        // Runs last, after the listeners exist, so the first pass is a full bind that can attach
        // them.
        invalidateAll();
    }
    

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets exactly the full-bind bit and replaces any partial bits, since 0x100 matches
            // every mask in executeBindings.
            mDirtyFlags = 256L;
        }
        // The included bindings are invalidated too, so their own passes also rebind everything.
        layoutToolbar.invalidateAll();
        layoutWeekViewNew.invalidateAll();
        layoutBtnSave.invalidateAll();
        layoutBtnDelete.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any own dirty bit is set or any included binding still has
        // work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        if (layoutWeekViewNew.hasPendingBindings()) {
            return true;
        }
        if (layoutBtnSave.hasPendingBindings()) {
            return true;
        }
        if (layoutBtnDelete.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner; the LiveData registered in executeBindings is
        // observed against the owner set here.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutToolbar.setLifecycleOwner(lifecycleOwner);
        this.layoutWeekViewNew.setLifecycleOwner(lifecycleOwner);
        this.layoutBtnSave.setLifecycleOwner(lifecycleOwner);
        this.layoutBtnDelete.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 1 and 5 match the ids passed to updateLiveDataRegistration and
        // updateRegistration in executeBindings; ids 0, 2, 3 and 4 belong to the included
        // bindings. Unknown ids return false and cause no rebind.
        switch (localFieldId) {
        case 0 :
            return onChangeLayoutWeekView((WeekViewBinding) object, fieldId);
        case 1 :
            return onChangeViewModelData((androidx.lifecycle.MutableLiveData<ScheduleLockEntity>) object, fieldId);
        case 2 :
            return onChangeLayoutBtnSave((BaseLockButtonBinding) object, fieldId);
        case 3 :
            return onChangeLayoutToolbar((ListPanelBinding) object, fieldId);
        case 4 :
            return onChangeLayoutBtnDelete((BaseIconTextBinding) object, fieldId);
        case 5 :
            return onChangeToolbarViewModelElevation((ObservableField<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0, the catch-all change id, and returning true makes the base class
     * request a rebind. No mask in executeBindings tests 0x1, so that pass only runs the included
     * bindings.
     */
    private boolean onChangeLayoutWeekView(WeekViewBinding LayoutWeekView, int fieldId) {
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
     * Bit 0x2 is in mask 0x182, so a new ScheduleLockEntity value refreshes the times, the label
     * and the week lock.
     */
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<ScheduleLockEntity> ViewModelData, int fieldId) {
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
    private boolean onChangeLayoutBtnSave(BaseLockButtonBinding LayoutBtnSave, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutToolbar(ListPanelBinding LayoutToolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutBtnDelete(BaseIconTextBinding LayoutBtnDelete, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 is part of mask 0x160, so a new elevation value re-reads the field and reapplies it
     * to the toolbar.
     */
    private boolean onChangeToolbarViewModelElevation(ObservableField<java.lang.Float> ToolbarViewModelElevation, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change arriving mid-pass sets fresh
        // bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, and the rest of the pass uses only those
        // locals.
        ToolbarViewModel toolbarViewModel = this.toolbarViewModel;
        // Stays 0 when toolbarViewModel or its elevation field is null, so the toolbar elevation drops
        // to 0.
        float androidxDatabindingViewDataBindingSafeUnboxToolbarViewModelElevation = 0f;
        ScheduleLockDetailViewModel viewModel = this.viewModel;
        java.lang.String viewModelDataLabel = null;
        // These are the defaults used when the LiveData or its value is null: both times 0 and a
        // null label and week lock, which the views then receive.
        long viewModelDataEndTime = 0;
        long viewModelDataStartTime = 0;
        WeekLockEntity viewModelDataWeekLock = null;

        // 0x160 = 0x20 elevation changed | 0x40 toolbarViewModel set | 0x100 full bind.
        if ((dirtyFlags & 0x160L) != 0) {
                ObservableField<java.lang.Float> toolbarViewModelElevation = null;

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.elevation
                    toolbarViewModelElevation = toolbarViewModel.getElevation();
                }
                // Re-registers on every pass so the old elevation field stops being observed after
                // toolbarViewModel changes.
                updateRegistration(5, toolbarViewModelElevation);

                // read ViewDataBinding.safeUnbox(toolbarViewModelElevation.get())
                androidxDatabindingViewDataBindingSafeUnboxToolbarViewModelElevation = ViewDataBinding.safeUnbox(toolbarViewModelElevation != null ? toolbarViewModelElevation.get() : null);
        }
        // 0x182 = 0x2 data changed | 0x80 view model set | 0x100 full bind. Example: setViewModel
        // sets 0x80, which hits this mask but misses 0x160 and 0x100, so only the data is re-read.
        if ((dirtyFlags & 0x182L) != 0) {
                LiveData<ScheduleLockEntity> viewModelData = null;
                ScheduleLockEntity viewModelDataValue = null;

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getProfileLiveData();
                }
                // Registers under field id 1; a null LiveData, as when viewModel is null, drops
                // the previous observer.
                updateLiveDataRegistration(1, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.data.getValue()
                    viewModelDataValue = viewModelData.getValue();
                }

                if (viewModelDataValue != null) {
                    // read viewModel.data.getValue().endTime
                    viewModelDataEndTime = viewModelDataValue.getEndTimeMillis();
                    // read viewModel.data.getValue().startTime
                    viewModelDataStartTime = viewModelDataValue.getStartTimeMillis();
                    // read viewModel.data.getValue().weekLock
                    viewModelDataWeekLock = viewModelDataValue.getWeekLockEntity();
                    // read viewModel.data.getValue().label
                    viewModelDataLabel = viewModelDataValue.getLabel();
                }
        }
        // Listeners are attached only on a full bind and never change afterward, so partial passes
        // skip this.
        if ((dirtyFlags & 0x100L) != 0) {
            // api target 1

            this.layoutBtnDelete.getRoot().setOnClickListener(mCallback8);
            this.layoutBtnSave.getRoot().setOnClickListener(mCallback7);
            this.timePeriodText.setOnClickListener(mCallback5);
            this.repeatText.setOnClickListener(mCallback4);
            this.labelText.setOnClickListener(mCallback6);
            this.labelTimeText.setOnClickListener(mCallback1);
            this.startText.setOnClickListener(mCallback3);
            this.scheduleTitle.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // api target 1
            // The start time sits in the views whose clicks pick the start (ids 1-3), the end time in those picking the end (4-6).

            ImageBinder.setAmPmText(this.timePeriodText, viewModelDataEndTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelEdit, viewModelDataLabel);
            ImageBinder.setTimeText(this.labelText, viewModelDataEndTime);
            ImageBinder.setTimeText(this.startText, viewModelDataStartTime);
            ImageBinder.setAmPmText(this.scheduleTitle, viewModelDataStartTime);
            // The week view binding gets the week lock here and applies it in executeBindingsOn
            // below.
            this.layoutWeekViewNew.setWeekData(viewModelDataWeekLock);
        }
        // 0x140 = 0x40 toolbarViewModel set | 0x100 full bind.
        if ((dirtyFlags & 0x140L) != 0) {
            // api target 1

            this.layoutToolbar.setViewModel(toolbarViewModel);
        }
        // Uses the elevation unboxed in the first 0x160 branch. View.setElevation exists only from
        // API 21, so older devices keep their toolbar elevation unchanged.
        if ((dirtyFlags & 0x160L) != 0) {
            // api target 21

            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.toolbar.setElevation(androidxDatabindingViewDataBindingSafeUnboxToolbarViewModelElevation);
            }
        }
        // Included bindings run after this binding has pushed values into them, so a new toolbar
        // view model or week lock shows in the same pass.
        ViewDataBinding.executeBindingsOn(this.layoutToolbar);
        ViewDataBinding.executeBindingsOn(this.layoutWeekViewNew);
        ViewDataBinding.executeBindingsOn(this.layoutBtnSave);
        ViewDataBinding.executeBindingsOn(this.layoutBtnDelete);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false so the caller can tell the variable was not accepted.
        switch(variableId) {
            case BR.toolbarViewModel :
                setToolbarViewModel((ToolbarViewModel) variable);
                return true;
            // Id 22 sets the view model through setViewModel, and notifyPropertyChanged reuses the
            // same id.
            case BR.viewModel :
                setViewModel((ScheduleLockDetailViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setToolbarViewModel(ToolbarViewModel ToolbarViewModel) {
        // Example: the new value sets 0x40, which hits masks 0x160 and 0x140 but not 0x182, so the
        // next pass re-reads the elevation and rebinds the toolbar layout without touching
        // schedule data.
        this.toolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // notifyPropertyChanged informs observers of this binding object, and requestRebind
        // schedules the pass that reads the field.
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }
    /**
     * Sets 0x80, which only mask 0x182 contains, so the next pass re-registers the view model's
     * LiveData and refreshes the schedule views while the listeners stay as they are.
     */
    public void setViewModel(ScheduleLockDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int callbackId, final View callbackArg) {
        // Ids 1, 2 and 3 select time type 1 (start); ids 4, 5 and 6 select type 2 (end); 7 saves
        // and 8 deletes. Every case does nothing when the view model is null.
        switch (callbackId) {
                case 1: {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.selectTimeType(1);
                    }
                    break;
                }
                case 8 : {
                    // Read into a local once so a concurrent setViewModel cannot set it to null
                    // between the check and the call.
                    final ScheduleLockDetailViewModel instance = viewModel;

                    if ((instance != null ? 1 : 0) != 0) {
                        instance.notifyDeleteClicked();
                    }
                    break;
                }
                case 6: {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.selectTimeType(2);
                    }
                    break;
                }
                case 3: {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.selectTimeType(1);
                    }
                    break;
                }
                case 7 : {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.notifySaveClicked();
                    }
                    break;
                }
                case 4: {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.selectTimeType(2);
                    }
                    break;
                }
                case 5: {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.selectTimeType(2);
                    }
                    break;
                }
                case 2: {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.selectTimeType(1);
                    }
                    break;
                }
        }
    }
    static {
        // INCLUDES has 19 entries, one per slot. Slot 1's view contains layout_toolbar, bound in
        // slot 10; slot 2's view contains the week view, save and delete layouts in slots 11, 12
        // and 13.
        INCLUDES = new ViewDataBinding.IncludedLayouts(19);
        INCLUDES.setIncludes(1, new String[]{"layout_toolbar"},
            new int[]{10},
            new int[]{ R.layout.layout_toolbar});
        INCLUDES.setIncludes(2, new String[]{"layout_week_view_new", "layout_btn_save", "layout_btn_delete"},
            new int[]{11, 12, 13},
            new int[]{ R.layout.layout_week_view_new, R.layout.layout_btn_save, R.layout.layout_btn_delete});
        // These views are found by resource id rather than by binding tag and placed in slots 14
        // to 18; the constructor casts each to a base-class field, for example slot 18 to the ad
        // view.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.label_time_period, 14);
        VIEWS_WITH_IDS.put(R.id.border_bottom_label_time, 15);
        VIEWS_WITH_IDS.put(R.id.label_repeat, 16);
        VIEWS_WITH_IDS.put(R.id.label_label, 17);
        VIEWS_WITH_IDS.put(R.id.adViewScheduledPage, 18);
    }
}
