/*
 * Abstract base of the schedule edit binding. It holds the two nullable variables, and its
 * constructor stores every view and included binding in a public final field for the subclass and
 * callers to use.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ScheduleEditBindingBase extends ViewDataBinding {

    // Nullable Variables
    protected app.schedule.detail.ScheduleLockDetailViewModel viewModel;
    /**
     * Set through setToolbarViewModel; a null value leaves the toolbar elevation at 0.
     */
    protected presentation.viewmodel.ToolbarViewModel toolbarViewModel;

    /**
     * Parameter names do not match the fields they fill: labelText fills labelEdit, labelLabel
     * fills labelText, headerRepeat fills startText and layoutWeekView fills layoutWeekViewNew.
     * Callers use the field names.
     */
    protected ScheduleEditBindingBase(Object bindingComponent, View root, int localFieldCount, com.google.android.gms.ads.AdView adViewScheduledPage,
        View borderBottomLabelTime, BaseIconTextBinding layoutBtnDelete,
        BaseLockButtonBinding layoutBtnSave, TextView timepickerText,
        AppCompatEditText labelText, ListPanelBinding layoutToolbar,
        TextView labelRepeat, TextView labelLabel, TextView labelTimePeriod,
        TextView labelRepeat0, TextView headerDuration, TextView headerRepeat,
        TextView headerTimeperiod, ConstraintLayout rootLayout,
        TextView scheduleHeader, Toolbar toolbar, WeekViewBinding layoutWeekView) {
        super( bindingComponent, root, localFieldCount);
        this.adView = adViewScheduledPage;
        this.borderBottomLabelTime = borderBottomLabelTime;
        this.layoutBtnDelete = layoutBtnDelete;
        this.layoutBtnSave = layoutBtnSave;
        this.timePeriodText = timepickerText;
        this.labelEdit = labelText;
        this.layoutToolbar = layoutToolbar;
        this.repeatText = labelRepeat;
        this.labelText = labelLabel;
        this.timeText = labelTimePeriod;
        this.durationText = labelRepeat0;
        this.labelTimeText = headerDuration;
        this.startText = headerRepeat;
        this.endText = headerTimeperiod;
        this.rootLayout = rootLayout;
        this.scheduleTitle = scheduleHeader;
        this.toolbar = toolbar;
        this.layoutWeekViewNew = layoutWeekView;
    }

    /**
     * Subclasses set toolbarViewModel here, mark it dirty and request a rebind.
     */
    public abstract void setToolbarViewModel(presentation.viewmodel.ToolbarViewModel toolbarViewModel);
    // variables
    public final com.google.android.gms.ads.AdView adView;
    public final View borderBottomLabelTime;
    /**
     * Included bindings, like layoutToolbar and layoutWeekViewNew below, are set before the
     * subclass constructor body runs setContainedBinding on them.
     */
    public final BaseIconTextBinding layoutBtnDelete;
    public final BaseLockButtonBinding layoutBtnSave;
    public final TextView timePeriodText;
    /**
     * Edit field that the subclass fills with the schedule label.
     */
    public final AppCompatEditText labelEdit;
    public final ListPanelBinding layoutToolbar;
    public final TextView repeatText;
    public final TextView labelText;
    public final TextView timeText;
    public final TextView durationText;
    public final TextView labelTimeText;
    public final TextView startText;
    public final TextView endText;
    public final ConstraintLayout rootLayout;
    public final TextView scheduleTitle;
    /**
     * Receives the toolbar elevation on API 21 and above.
     */
    public final Toolbar toolbar;
    public final WeekViewBinding layoutWeekViewNew;
}
