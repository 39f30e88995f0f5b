/*
 * Base binding for a schedule header layout. It holds two labels, two groups, two vertical
 * guidelines, three icons, three more text views and six plain views, plus a SingleLockViewModel.
 * Every view field is final and is assigned once from a subclass constructor.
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

public abstract class ScheduleHeaderBinding extends ViewDataBinding {

  @NonNull
  public final TextView mLabelOne;

  @NonNull
  public final TextView mLabelTwo;

  @NonNull
  public final Group mGroupOne;

  @NonNull
  public final Group mGroupTwo;

  @NonNull
  public final Guideline mGuideVerticalLeft;

  @NonNull
  public final Guideline mGuideVerticalRight;

  @NonNull
  public final View mImageOne;

  @NonNull
  public final View mImageTwo;

  @NonNull
  public final ImageView mIconTwo;

  @NonNull
  public final ImageView mExtraIconTwo;

  @NonNull
  public final ImageView mIconOne;

  @NonNull
  public final TextView mHeading;

  @NonNull
  public final TextView mTitleOne;

  @NonNull
  public final TextView mTitleTwo;

  @NonNull
  public final View mDescOne;

  @NonNull
  public final View mDescTwo;

  @NonNull
  public final View mFeatureOne;

  @NonNull
  public final View mFeatureTwo;

  protected SingleLockViewModel mViewModel;

  /**
   * Parameter names differ from field names. mGroupLeft and Right become mGroupOne and Two, and
   * mInnerRingLeft and Right become mImageOne and Two. mIvSchedule1, 2 and 3 become mIconTwo,
   * mExtraIconTwo and mIconOne, and mLabelThree becomes mHeading. mTvScheduleDesc and
   * mLabelFeature become mTitleOne and mTitleTwo. mViewOne to mViewFour become mDescOne, mDescTwo,
   * mFeatureOne and mFeatureTwo.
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
    this.mGroupOne = mGroupLeft;
    this.mGroupTwo = mGroupRight;
    this.mGuideVerticalLeft = mGuideVerticalLeft;
    this.mGuideVerticalRight = mGuideVerticalRight;
    this.mImageOne = mInnerRingLeft;
    this.mImageTwo = mInnerRingRight;
    this.mIconTwo = mIvSchedule1;
    this.mExtraIconTwo = mIvSchedule2;
    this.mIconOne = mIvSchedule3;
    this.mHeading = mLabelThree;
    this.mTitleOne = mTvScheduleDesc;
    this.mTitleTwo = mLabelFeature;
    this.mDescOne = mViewOne;
    this.mDescTwo = mViewTwo;
    this.mFeatureOne = mViewThree;
    this.mFeatureTwo = mViewFour;
  }
}
