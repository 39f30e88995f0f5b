package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import devicelock.SingleLockViewModel;

/**
 * View holder base for the schedule content layout: three icon, ring and label columns placed by
 * guidelines.
 */
public abstract class ScheduleContentBinding extends ViewDataBinding {

  @NonNull
  public final Group mGroupFeature;

  @NonNull
  public final Group mGroupLeft;

  @NonNull
  public final Group mGroupRight;

  @NonNull
  public final Guideline mGuideHorizontalBottom;

  @NonNull
  public final Guideline mGuideHorizontalCenter;

  @NonNull
  public final Guideline mGuideHorizontalTop;

  @NonNull
  public final Guideline mGuideVerticalLeft;

  @NonNull
  public final Guideline mGuideVerticalRight;

  @NonNull
  public final View mInnerRingCenter;

  @NonNull
  public final View mInnerRingLeft;

  @NonNull
  public final View mInnerRingRight;

  @NonNull
  public final ImageView mIvSchedule1;

  @NonNull
  public final ImageView mIvSchedule2;

  @NonNull
  public final ImageView mIvSchedule3;

  @NonNull
  public final TextView mLabelFeature;

  @NonNull
  public final TextView mLabelOne;

  @NonNull
  public final TextView mLabelThree;

  @NonNull
  public final TextView mLabelTwo;

  @NonNull
  public final TextView mTvScheduleDesc;

  /**
   * Set by the subclass; nothing in this layout reads it.
   */
  protected SingleLockViewModel mViewModel;

  /**
   * Views arrive in a fixed order that must match the subclass's slot casts.
   */
  protected ScheduleContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group mGroupFeature, Group mGroupLeft, Group mGroupRight,
      Guideline mGuideHorizontalBottom, Guideline mGuideHorizontalCenter,
      Guideline mGuideHorizontalTop, Guideline mGuideVerticalLeft,
      Guideline mGuideVerticalRight, View mInnerRingCenter, View mInnerRingLeft,
      View mInnerRingRight, ImageView mIvSchedule1, ImageView mIvSchedule2,
      ImageView mIvSchedule3, TextView mLabelFeature, TextView mLabelOne, TextView mLabelThree,
      TextView mLabelTwo, TextView mTvScheduleDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mGroupFeature = mGroupFeature;
    this.mGroupLeft = mGroupLeft;
    this.mGroupRight = mGroupRight;
    this.mGuideHorizontalBottom = mGuideHorizontalBottom;
    this.mGuideHorizontalCenter = mGuideHorizontalCenter;
    this.mGuideHorizontalTop = mGuideHorizontalTop;
    this.mGuideVerticalLeft = mGuideVerticalLeft;
    this.mGuideVerticalRight = mGuideVerticalRight;
    this.mInnerRingCenter = mInnerRingCenter;
    this.mInnerRingLeft = mInnerRingLeft;
    this.mInnerRingRight = mInnerRingRight;
    this.mIvSchedule1 = mIvSchedule1;
    this.mIvSchedule2 = mIvSchedule2;
    this.mIvSchedule3 = mIvSchedule3;
    this.mLabelFeature = mLabelFeature;
    this.mLabelOne = mLabelOne;
    this.mLabelThree = mLabelThree;
    this.mLabelTwo = mLabelTwo;
    this.mTvScheduleDesc = mTvScheduleDesc;
  }
}
