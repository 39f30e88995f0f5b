/*
 * Binds the schedule content layout. All of its views are found by id, and none of them receives a
 * bound value. Construction maps 20 slots, hands 19 views to ScheduleContentBinding and requests a
 * rebind through invalidateAll. executeBindings only clears mDirtyFlags under the lock.
 * setVariable accepts the viewModel id and stores the SingleLockViewModel without marking anything
 * dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import devicelock.SingleLockViewModel;
import zalteria.dass.lockmeout.BR;
import zalteria.dass.lockmeout.R;

public class ScheduleContentBindingImpl extends ScheduleContentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mContainer;
  private long mDirtyFlags;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id gets its own slot from 1 to 19, and slot 0 is the root ConstraintLayout. The
    // constructor below indexes the array by these slot numbers, so adding a view means adding an
    // id here and an argument there.
    sViewsWithIds.put(R.id.label_feature, 1);
    sViewsWithIds.put(R.id.guide_vertical_right, 2);
    sViewsWithIds.put(R.id.guide_vertical_left, 3);
    sViewsWithIds.put(R.id.guide_horizontal_top, 4);
    sViewsWithIds.put(R.id.guide_horizontal_center, 5);
    sViewsWithIds.put(R.id.guide_horizontal_bottom, 6);
    sViewsWithIds.put(R.id.tv_schedule_desc, 7);
    sViewsWithIds.put(R.id.iv_schedule_1, 8);
    sViewsWithIds.put(R.id.inner_ring_left, 9);
    sViewsWithIds.put(R.id.group_left, 10);
    sViewsWithIds.put(R.id.label_one, 11);
    sViewsWithIds.put(R.id.iv_schedule_2, 12);
    sViewsWithIds.put(R.id.inner_ring_center, 13);
    sViewsWithIds.put(R.id.label_two, 14);
    sViewsWithIds.put(R.id.group_center, 15);
    sViewsWithIds.put(R.id.iv_schedule_3, 16);
    sViewsWithIds.put(R.id.inner_ring_right, 17);
    sViewsWithIds.put(R.id.label_three, 18);
    sViewsWithIds.put(R.id.group_right, 19);
  }

  public ScheduleContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 slots: the root plus the 19 ids listed above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ScheduleContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order. For example, slot
    // 15 (group_center) comes first and becomes mGroupFeature, and slot 8 (iv_schedule_1) becomes
    // mIconTwo.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Group) bindings[15]
        , (androidx.constraintlayout.widget.Group) bindings[10]
        , (androidx.constraintlayout.widget.Group) bindings[19]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[17]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[7]
        );
    // Every bit stays set until invalidateAll below replaces the value with 2.
    this.mDirtyFlags = -1L;
    this.mContainer = (ConstraintLayout) bindings[0];
    this.mContainer.setTag(null);
    setRootTag(root);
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
      // The value is never tested bit by bit here. It only has to be non-zero, so a rebind stays
      // pending until executeBindings clears it.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId ) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // A null variable is accepted and clears the stored model; a value of any other type fails
      // at the cast.
      if (BR.viewModel == variableId) {
        setViewModel((SingleLockViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable SingleLockViewModel ViewModel) {
    // Sets no dirty bit and requests no rebind, so changing the model leaves hasPendingBindings as
    // it was.
    this.mViewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    // A rebind only consumes the pending flags; no view is updated.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
