/*
 * Base binding for the onboarding screen. It holds the background view, the controls group, the
 * next and skip buttons, the dots indicator and the pager, plus the EventViewModel a subclass
 * sets. The constructor stores its mPager argument in the field named pager.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.factory.EventViewModel;
import zalteria.dass.lockmeout.presentation.ui.customview.DotsViewpagerIndicator;

public abstract class OnboardingBinding extends ViewDataBinding {

  @NonNull
  public final View mBackground;

  @NonNull
  public final Group mGroupControls;

  @NonNull
  public final Button mNextButton;

  @NonNull
  public final Button mSkipButton;

  @NonNull
  public final DotsViewpagerIndicator mDotsIndicator;

  @NonNull
  public final ViewPager2 pager;

  /**
   * OnboardingBindingImpl reads this at tap time, so it may still be null until setViewModel runs.
   */
  protected EventViewModel mViewModel;

  protected OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View mBackground, Group mGroupControls, Button mNextButton, Button mSkipButton,
      DotsViewpagerIndicator mDotsIndicator, ViewPager2 mPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBackground = mBackground;
    this.mGroupControls = mGroupControls;
    this.mNextButton = mNextButton;
    this.mSkipButton = mSkipButton;
    this.mDotsIndicator = mDotsIndicator;
    this.pager = mPager;
  }
}
