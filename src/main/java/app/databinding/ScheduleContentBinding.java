/*
 * Base binding for the schedule content layout. It holds three groups, five guidelines, three
 * plain views, three icons and five text views, plus a SingleLockViewModel a subclass may set. A
 * subclass constructor passes in every view once, and those fields are final.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import devicelock.SingleLockViewModel;

public abstract class ScheduleContentBinding extends ViewDataBinding {

  @NonNull
  public final Group mGroupFeature;

  @NonNull
  public final Group mGroupLeft;

  @NonNull
  public final Group mGroupThird;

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
  public final View mDescOne;

  @NonNull
  public final View mDescTwo;

  @NonNull
  public final View mDescThree;

  @NonNull
  public final ImageView mIconTwo;

  @NonNull
  public final ImageView mIconOne;

  @NonNull
  public final ImageView mIconThree;

  @NonNull
  public final TextView mHeading;

  @NonNull
  public final TextView mTitleTwo;

  @NonNull
  public final TextView mTitleThree;

  @NonNull
  public final TextView mTitleOne;

  @NonNull
  public final TextView tvScheduleDesc;

  protected SingleLockViewModel mViewModel;

  /**
   * Parameters land in fields with other names and not always in order. mGroupRight goes to
   * mGroupThird, and mInnerRingCenter, Left and Right go to mDescOne, Two and Three. mIvSchedule1
   * and 2 go to mIconTwo and mIconOne, and mLabelFeature goes to mHeading. mLabelOne and mLabelTwo
   * go to mTitleTwo and mTitleOne. Follow this mapping, not the names, when matching a field to a
   * layout view.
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
    this.mGroupThird = mGroupRight;
    this.mGuideHorizontalBottom = mGuideHorizontalBottom;
    this.mGuideHorizontalCenter = mGuideHorizontalCenter;
    this.mGuideHorizontalTop = mGuideHorizontalTop;
    this.mGuideVerticalLeft = mGuideVerticalLeft;
    this.mGuideVerticalRight = mGuideVerticalRight;
    this.mDescOne = mInnerRingCenter;
    this.mDescTwo = mInnerRingLeft;
    this.mDescThree = mInnerRingRight;
    this.mIconTwo = mIvSchedule1;
    this.mIconOne = mIvSchedule2;
    this.mIconThree = mIvSchedule3;
    this.mHeading = mLabelFeature;
    this.mTitleTwo = mLabelOne;
    this.mTitleThree = mLabelThree;
    this.mTitleOne = mLabelTwo;
    this.tvScheduleDesc = mTvScheduleDesc;
  }
}
