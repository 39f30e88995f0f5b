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
 * Base for the schedule header layout: icons, rings and labels in columns, plus four plain views.
 */
public abstract class ScheduleHeaderBinding extends ViewDataBinding {

  @NonNull
  public final TextView mLabelOne;

  @NonNull
  public final TextView mLabelTwo;

  @NonNull
  public final Group mGroupLeft;

  @NonNull
  public final Group mGroupRight;

  @NonNull
  public final Guideline mGuideVerticalLeft;

  @NonNull
  public final Guideline mGuideVerticalRight;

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
  public final TextView mLabelThree;

  @NonNull
  public final TextView mTvScheduleDesc;

  @NonNull
  public final TextView mLabelFeature;

  @NonNull
  public final View mViewOne;

  @NonNull
  public final View mViewTwo;

  @NonNull
  public final View mViewThree;

  @NonNull
  public final View mViewFour;

  /**
   * Set by the subclass; these fields expose no binding values.
   */
  protected SingleLockViewModel mViewModel;

  /**
   * The order of parameters fixes which mapped slot lands in which field; a subclass must pass
   * views in this order.
   */
  protected ScheduleHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mLabelOne, TextView mLabelTwo, Group mGroupLeft, Group mGroupRight,
      Guideline mGuideVerticalLeft, Guideline mGuideVerticalRight, View mInnerRingLeft,
      View mInnerRingRight, ImageView mIvSchedule1, ImageView mIvSchedule2, ImageView mIvSchedule3,
      TextView mLabelThree, TextView mTvScheduleDesc, TextView mLabelFeature, View mViewOne,
      View mViewTwo, View mViewThree, View mViewFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mLabelOne = mLabelOne;
    this.mLabelTwo = mLabelTwo;
    this.mGroupLeft = mGroupLeft;
    this.mGroupRight = mGroupRight;
    this.mGuideVerticalLeft = mGuideVerticalLeft;
    this.mGuideVerticalRight = mGuideVerticalRight;
    this.mInnerRingLeft = mInnerRingLeft;
    this.mInnerRingRight = mInnerRingRight;
    this.mIvSchedule1 = mIvSchedule1;
    this.mIvSchedule2 = mIvSchedule2;
    this.mIvSchedule3 = mIvSchedule3;
    this.mLabelThree = mLabelThree;
    this.mTvScheduleDesc = mTvScheduleDesc;
    this.mLabelFeature = mLabelFeature;
    this.mViewOne = mViewOne;
    this.mViewTwo = mViewTwo;
    this.mViewThree = mViewThree;
    this.mViewFour = mViewFour;
  }
}
