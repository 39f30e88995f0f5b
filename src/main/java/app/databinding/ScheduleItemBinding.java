/*
 * Binds one schedule row. A ScheduleLockEntity fills the start and end times, the label and the
 * enable switch, a WeekData supplies the day list shown in a RecyclerView, and a tap on the row
 * passes the entity to a CallActionHandler. Each setter records which input changed as a bit in
 * mDirtyFlags and requests a rebind. executeBindings then redoes only the groups of views tied to
 * those bits. The day list is observed through updateRegistration, so changes to it return through
 * onFieldChange as bit 0x1 and re-run only the adapter step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.widget.LabeledSwitch;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.renritor.util.ImageBinder;
import app.schedule2.ScheduleLockViewModel;
import callback.ViewClickDispatcher;
import handler.CallActionHandler;
import model.entity.ScheduleLockEntity;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import zalteria.dass.lockmeout.BR;
import zalteria.dass.lockmeout.R;

public class ScheduleItemBinding extends ReportBindingBase implements ViewClickDispatcher.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private final View.OnClickListener mOnClickListener;

  // one bit per variable and the observed list; 0x20 forces a full rebind
  private long mDirtyFlags;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only slots 10 and 11 are found by id. Slot 0 is the CardView, slot 1 is the
    // ConstraintLayout, and slots 2 to 9 hold the other bound views.
    sViewsWithIds.put(R.id.parent_start_time, 10);
    sViewsWithIds.put(R.id.parent_end_time, 11);
  }

  @NonNull
  private final CardView mCardView;

  @NonNull
  private final ConstraintLayout mContainer;

  public ScheduleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: the card, the container, eight bound views and the two layouts found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ScheduleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observed fields. Local field 0 holds the day list that executeBindings
    // registers.
    super(bindingComponent, root, 1
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        , (LabeledSwitch) bindings[9]
        , (RecyclerView) bindings[8]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[10]
        , (ImageView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    this.mDirtyFlags = -1L;
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.summaryText.setTag(null);
    this.settingsSwitch.setTag(null);
    this.itemList.setTag(null);
    this.mCardView = (CardView) bindings[0];
    this.mCardView.setTag(null);
    this.mContainer = (ConstraintLayout) bindings[1];
    this.mContainer.setTag(null);
    this.iconView.setTag(null);
    this.valueText.setTag(null);
    this.hintText.setTag(null);
    setRootTag(root);
    // onClick ignores the source id 1 passed here, since the row has a single clickable view.
    this.mOnClickListener = new ViewClickDispatcher(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 32 is 0x20, the full-rebind bit, which every mask in executeBindings includes. The first
      // pass therefore fills all views and attaches both listeners.
      mDirtyFlags = 32;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the ObservableList registered by updateRegistration(0, ...), and the
        // unchecked cast relies on that registration.
        return onChangeWeekDataItems((ObservableList<ScheduleLockViewModel.DayData>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeWeekDataItems(ObservableList<ScheduleLockViewModel.DayData> WeekDataItems,
      int fieldId) {
    // Only fieldId 0 marks the list dirty with 0x1. Any other id returns false and sets nothing.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Each known id goes to its own setter. Unknown ids return false, and a value of the wrong
      // type fails at the cast.
      if (BR.enableListener == variableId) {
        setEnableListener((OnToggledListener) variable);
      }
      else if (BR.data == variableId) {
        setWeekData((ScheduleLockViewModel.WeekData) variable);
      }
      else if (BR.clickListener == variableId) {
        setClickHandler((CallActionHandler) variable);
      }
      else if (BR.scheduleProfile == variableId) {
        setSchedule((ScheduleLockEntity) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setClickHandler(@Nullable CallActionHandler clickHandler) {
    this.clickHandler = clickHandler;
    synchronized (this) {
      // No step of executeBindings tests 0x8. onClick reads clickHandler at tap time, so a new
      // handler works without rebinding views.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  public void setWeekData(@Nullable ScheduleLockViewModel.WeekData weekData) {
    this.weekData = weekData;
    synchronized (this) {
      // 0x4 is in the 0x25 mask, so a new WeekData re-registers the list and resets the adapter.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  public void setEnableListener(@Nullable OnToggledListener enableListener) {
    this.enableListener = enableListener;
    synchronized (this) {
      // 0x2 is in the 0x22 mask, so only the switch listener is set again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.enableListener);
    super.requestRebind();
  }

  public void setSchedule(@Nullable ScheduleLockEntity schedule) {
    this.schedule = schedule;
    synchronized (this) {
      // 0x10 is in the 0x30 mask only. For example, if setSchedule was the only call since the
      // last pass, the flags are 0x10. Then 0x10 & 0x22 and 0x10 & 0x25 are both 0, so only the
      // schedule views refresh.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.scheduleProfile);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // Both fields are copied to locals once. A null handler makes the tap do nothing, while a null
    // schedule is still passed to the handler.
    final CallActionHandler clickHandler = this.clickHandler;
    final ScheduleLockEntity schedule = this.schedule;
    final boolean hasClickHandler = clickHandler != null;
    if (hasClickHandler) {
      clickHandler.call(schedule);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final OnToggledListener enableListener = this.enableListener;
    final ScheduleLockViewModel.WeekData weekData = this.weekData;
    final ScheduleLockEntity schedule = this.schedule;

    // Each mask picks one step. 0x22 means a new enable listener or a full rebind; 0x25 means a
    // list change, a new WeekData or a full rebind.
    final boolean bindEnableListener = (dirtyFlags & 0x22) != 0;
    final boolean bindDayList = (dirtyFlags & 0x25) != 0;

    long endTimeMillis = 0;
    long startTimeMillis = 0;
    String label = null ;
    int profileId = 0;
    boolean enabled = false;

    ObservableList<ScheduleLockViewModel.DayData> dayItems = null;
    ItemBinding dayViewBinder = null;
    // With no WeekData, the binder and items stay null. updateRegistration(0, null) then stops
    // observing any earlier list.
    if (bindDayList) {
      if (weekData != null) {
        dayViewBinder = weekData.getItemBinding();
        dayItems = weekData.getItems();
      }
      updateRegistration(0, dayItems);
    }

    // 0x30 covers a new schedule (0x10) and a full rebind (0x20).
    final boolean hasSchedule = (dirtyFlags & 0x30) != 0;
    // If the bit is set but schedule is null, the defaults above apply: both times 0, label null,
    // profile id 0 and everything disabled.
    if (hasSchedule && schedule != null) {
      startTimeMillis = schedule.getStartTimeMillis();
      label = schedule.getLabel();
      endTimeMillis = schedule.getEndTimeMillis();
      profileId = schedule.getProfileId();
      enabled = schedule.getEnabledStatus();
    }
    // The end time feeds titleText and subtitleText, and the start time feeds valueText and
    // hintText. Each of these text views, and iconView, takes its visibility from the enabled
    // flag.
    if (hasSchedule) {
      {
        ImageBinder.setTimeText(this.titleText, endTimeMillis);
        ImageBinder.setVisibilityFlag(this.titleText, enabled);
      }
      {
        ImageBinder.setAmPmText(this.subtitleText, endTimeMillis);
        ImageBinder.setVisibilityFlag(this.subtitleText, enabled);
      }
      {
        TextViewBindingAdapter.setText(this.summaryText, label);
        ImageBinder.setVisibilityFlag(this.summaryText, enabled);
      }
      {
        // The switch tag holds the profile id, or 0 when there is no schedule.
        settingsSwitch.setTag(profileId);
        settingsSwitch.setOn(enabled);
      }
      {
        ImageBinder.setVisibilityFlag(this.iconView, enabled);
      }
      {
        ImageBinder.setTimeText(this.valueText, startTimeMillis);
        ImageBinder.setVisibilityFlag(this.valueText, enabled);
      }
      {
        ImageBinder.setAmPmText(this.hintText, startTimeMillis);
        ImageBinder.setVisibilityFlag(this.hintText, enabled);
      }
    }
    if (bindEnableListener) {
      {
        this.settingsSwitch.setOnToggledListener(enableListener);
      }
    }
    // Runs with whatever binder and items were read above, including nulls.
    if (bindDayList) {
      {
        BindingRecyclerViewAdapters.setAdapter(this.itemList, dayViewBinder, dayItems, null, null, null, null);
      }
    }
    // The row's click listener is attached only on a full rebind. It needs no reattaching after
    // setClickHandler, because onClick reads the field at tap time.
    if ((dirtyFlags & 0x20) != 0) {
      {
        this.mContainer.setOnClickListener(this.mOnClickListener);
      }
    }
  }
}
