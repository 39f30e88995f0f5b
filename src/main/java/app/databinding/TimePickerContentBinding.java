/*
 * Binds a time picker layout to a TimePickerViewModel: the model's hour and minute string lists
 * feed two RecyclerViews through the binding-collection adapter library, and the left and right
 * buttons send cancel and confirm to the model. The two lists are registered as observables under
 * local ids 0 (minutes) and 1 (hours); a minute change, an hour change, a new model and
 * invalidateAll set bits 0x1, 0x2, 0x4 and 0x8. executeBindings snapshots and clears the bits,
 * then re-reads and re-attaches only the lists whose masks match.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import callback.ViewClickDispatcher;
import callback.ViewClickDispatcher.ClickCallback;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import presentation.viewmodel.TimePickerViewModel;

import zalteria.dass.lockmeout.BR;

public class TimePickerContentBinding extends TimePickerBinding implements ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 5 to 11 are found by id; slots 1 to 4, the two lists and the two buttons, are
        // found by binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.label_set_time, 5);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.meridian_selector_group, 6);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.btn_am, 7);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.btn_pm, 8);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.guide_center, 9);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.time_picker_barrier_bottom, 10);
        sViewsWithIds.put(zalteria.dass.lockmeout.R.id.warning_message, 11);
    }

    @Nullable
    private final View.OnClickListener cancelClickListener;
    @Nullable
    private final View.OnClickListener confirmClickListener;

    private long dirtyFlags;

    public TimePickerContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private TimePickerContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 2 matches the two list registrations; slots 1 and 2 become the hour and
        // minute lists and slots 3 and 4 the left and right buttons.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[0], (MaterialButton) bindings[7], (MaterialButton) bindings[8],
                (Guideline) bindings[9], (TextView) bindings[5], (MaterialButtonToggleGroup) bindings[6], (RecyclerView) bindings[1],
                (RecyclerView) bindings[2], (Barrier) bindings[10], (Button) bindings[3], (Button) bindings[4], (TextView) bindings[11]);

        dirtyFlags = -1L;
        rootLayout.setTag(null);
        hoursRecycler.setTag(null);
        minutesRecycler.setTag(null);
        leftButton.setTag(null);
        rightButton.setTag(null);
        setRootTag(root);

        // Source id 1 maps to notifyCancel and id 2 to notifyConfirm in onClick.
        cancelClickListener = new ViewClickDispatcher(this, 1);
        confirmClickListener = new ViewClickDispatcher(this, 2);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the minute list and 1 the hour list, matching the updateRegistration ids
        // below.
        switch (localFieldId) {
            case 0:
                return onChangeMinute((ObservableList<String>) object, fieldId);
            case 1:
                return onChangeHour((ObservableList<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHour(ObservableList<String> Observable, int fieldId) {
        // A list change reported with field id 0 sets bit 0x2, so the next pass rebuilds only the
        // hours adapter.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMinute(ObservableList<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TimePickerViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TimePickerViewModel ViewModel) {
        viewModel = ViewModel;

        synchronized (this) {
            // Bit 0x4 is in both list masks, so a new model rebinds both lists and both item
            // bindings.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);

        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        switch (sourceId) {
            case 1: {
                // A click with no model set does nothing.
                TimePickerViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.notifyCancel();
                }
                break;
            }
            case 2: {
                TimePickerViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.notifyConfirm();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock lets a change during this pass queue a new pass rather than
            // be lost.
            this.dirtyFlags = 0;
        }

        TimePickerViewModel viewModel = this.viewModel;
        ObservableList<String> hoursList = null;
        OnItemBind<String> hoursItemBinding = null;
        ObservableList<String> minutesList = null;
        OnItemBind<String> minutesItemBinding = null;

        if ((0xfL & dirtyFlags) != 0L) {
            // 0xd is minutes (0x1), model (0x4) and invalidate (0x8); 0xe swaps 0x1 for hours
            // (0x2). For example a minute list change leaves 0x1, which matches 0xd but not 0xe,
            // so only the minutes recycler is reset.
            if ((dirtyFlags & 0xdL) != 0L) {
                minutesList = viewModel != null ? viewModel.getMinuteValues() : null;
                if (viewModel != null) {
                    // The item binding is read only when a model is present; otherwise it stays
                    // null alongside the null list.
                    minutesItemBinding = viewModel.getMinuteItemBinding();
                }
                // Registering id 0 replaces the listener on any earlier minute list, and a null
                // list just removes it.
                updateRegistration(0, minutesList);
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                hoursList = viewModel != null ? viewModel.getHourValues() : null;
                if (viewModel != null) {
                    hoursItemBinding = viewModel.getHourItemBinding();
                }
                updateRegistration(1, hoursList);
            }
        }

        if ((0xeL & dirtyFlags) != 0L) {
            // toItemBinding wraps the model's OnItemBind into the ItemBinding the adapter call
            // expects; the four trailing arguments are left null.
            BindingRecyclerViewAdapters.setAdapter(hoursRecycler,
                    BindingCollectionAdapters.toItemBinding(hoursItemBinding),
                    hoursList,
                    null, null, null, null);
        }
        if ((0xdL & dirtyFlags) != 0L) {
            BindingRecyclerViewAdapters.setAdapter(minutesRecycler,
                    BindingCollectionAdapters.toItemBinding(minutesItemBinding),
                    minutesList,
                    null, null, null, null);
        }
        // Both click listeners are attached only on a full invalidate, bit 0x8; the left button
        // cancels and the right confirms.
        if ((dirtyFlags & 0x8L) != 0L) {
            leftButton.setOnClickListener(cancelClickListener);
            rightButton.setOnClickListener(confirmClickListener);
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
            // Bit 0x8 alone matches both list masks and the listener check, so the constructor's
            // call binds everything once.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
