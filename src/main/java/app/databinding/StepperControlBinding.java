/*
 * Binds a toolbar-like bar to a ToolbarViewModel: a title label, start and end icons, and two
 * clickable side layouts. Four ObservableFields read from the model are registered under local ids
 * 0 to 3; a change to any of them sets its own dirty bit, while setViewModel sets 0x10 and
 * invalidateAll sets 0x20. executeBindings snapshots and clears those bits, re-reads only the
 * fields whose masks match and updates the matching views. Clicks on the side layouts arrive in
 * onClick with source id 1 or 2 and are forwarded to the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import callback.ViewClickDispatcher;
import callback.ViewClickDispatcher.ClickCallback;
import app.renritor.util.ImageBinder;
import presentation.viewmodel.ToolbarViewModel;

import zalteria.dass.lockmeout.BR;

public class StepperControlBinding extends ListPanelBinding implements ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ImageView iconStart;
    @NonNull
    private final ImageView iconEnd;
    @Nullable
    private final View.OnClickListener backClickListener;
    @Nullable
    private final View.OnClickListener doneClickListener;

    private long dirtyFlags;

    public StepperControlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five views, all found by binding tags since sViewsWithIds is
        // null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StepperControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the field count, matching the four local ids 0 to 3 handled in
        // onFieldChange.
        super(bindingComponent, root, 4, (LinearLayout) bindings[4], (LinearLayout) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[3]);

        dirtyFlags = -1L;
        iconStart = (ImageView) bindings[2];
        // Clearing each tag removes the marker mapBindings used to find the view.
        iconStart.setTag(null);
        iconEnd = (ImageView) bindings[5];
        iconEnd.setTag(null);
        mLayoutLeft.setTag(null);
        mLayoutRight.setTag(null);
        mToolbarLayout.setTag(null);
        mLabel.setTag(null);
        setRootTag(root);

        // Source ids 1 and 2 are the cases handled in onClick: 1 calls notifyBack and 2 calls
        // notifyDone.
        backClickListener = new ViewClickDispatcher(this, 1);
        doneClickListener = new ViewClickDispatcher(this, 2);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 is showEndIcon, 1 the
        // title, 2 the start icon and 3 the end icon.
        switch (localFieldId) {
            case 0:
                return onChangeShowEndIcon((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeStartIcon((ObservableField<Integer>) object, fieldId);
            case 3:
                return onChangeEndIcon((ObservableField<Integer>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStartIcon(ObservableField<Integer> Observable, int fieldId) {
        // Field id 0 is what an ObservableField reports on set; only then is bit 0x4 raised, so
        // the next pass reloads the start icon alone.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowEndIcon(ObservableField<Boolean> Observable, int fieldId) {
        // Bit 0x1 makes the next pass re-read showEndIcon and reset the left layout's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeEndIcon(ObservableField<Integer> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> Observable, int fieldId) {
        // Bit 0x2 limits the next pass to re-reading the title and setting the label text.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.toolbarViewModel == variableId) {
            setViewModel((ToolbarViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ToolbarViewModel ViewModel) {
        mViewModel = ViewModel;

        synchronized (this) {
            // Setting a new model re-reads and re-registers all four fields on the next pass; for
            // example a null model unregisters all four and passes null to the icons, the
            // visibility and the label.
            dirtyFlags |= 0x10L;
        }
        // Observers of this binding hear that the model property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.toolbarViewModel);

        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        switch (sourceId) {
            case 1: {
                // Reads the model once into a local so the null check and the call use the same
                // reference; a click with no model does nothing.
                ToolbarViewModel viewModel = mViewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.notifyBack();
                }
                break;
            }
            case 2: {
                ToolbarViewModel viewModel = mViewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.notifyDone();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ToolbarViewModel viewModel = mViewModel;
        Boolean showEndIcon = null;
        String title = null;
        Integer startIcon = null;
        Integer endIcon = null;

        ObservableField<Boolean> showEndIconField = null;
        ObservableField<String> titleField = null;
        ObservableField<Integer> startIconField = null;
        ObservableField<Integer> endIconField = null;

        // 0x3f is the union of every bit, so the field reads run whenever anything is dirty.
        if ((0x3fL & dirtyFlags) != 0L) {
            // Each mask is the field's own bit plus 0x10 and 0x20, for example 0x31 = showEndIcon
            // (0x1), model (0x10) and invalidate (0x20).
            if ((dirtyFlags & 0x31L) != 0L) {
                showEndIconField = viewModel != null ? viewModel.getShowEndIcon() : null;
                // Registering under id 0 replaces any earlier listener for that id, so only the
                // current model's field is observed; a null field just removes the old one.
                updateRegistration(0, showEndIconField);
                if (showEndIconField != null) {
                    showEndIcon = showEndIconField.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                titleField = viewModel != null ? viewModel.getTitle() : null;
                updateRegistration(1, titleField);
                if (titleField != null) {
                    title = titleField.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                startIconField = viewModel != null ? viewModel.getStartIconRes() : null;
                updateRegistration(2, startIconField);
                if (startIconField != null) {
                    startIcon = startIconField.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                endIconField = viewModel != null ? viewModel.getEndIconRes() : null;
                updateRegistration(3, endIconField);
                if (endIconField != null) {
                    endIcon = endIconField.get();
                }
            }
        }

        if ((0x34L & dirtyFlags) != 0L) {
            // The icon mask repeats the read mask, so the view is updated exactly when the value
            // was re-read; a null model or field passes null.
            ImageBinder.setImageResourceId(iconStart, startIcon);
        }
        if ((0x38L & dirtyFlags) != 0L) {
            ImageBinder.setImageResourceId(iconEnd, endIcon);
        }
        // Listeners only need attaching once, so they are tied to the invalidate bit alone; the
        // left layout gets the done action.
        if ((0x20L & dirtyFlags) != 0L) {
            mLayoutLeft.setOnClickListener(doneClickListener);
            mLayoutRight.setOnClickListener(backClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // The left layout's visibility follows getShowEndIcon, so a null model
            // passes a null value.
            ImageBinder.setVisibilityFlag(mLayoutLeft, showEndIcon);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            mLabel.setText(title);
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
            // Bit 0x20 alone stands for a full rebind: it falls inside every field mask and is the
            // only bit that attaches the listeners.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }
}
