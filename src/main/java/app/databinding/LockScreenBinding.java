/*
 * Holds a lock screen's views as final fields, plus the SingleLockViewModel that
 * FragmentDeviceLockNewBinding's setViewModel assigns. The views are an ad, three guidelines, hour
 * and minute menus, their labels, a status text and the root. That subclass fills every field from
 * its mapped bindings array and reads viewModel when it rebinds and on clicks.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

import devicelock.SingleLockViewModel;
import zalteria.dass.lockmeout.presentation.ui.customview.SimpleTextCyvaRenLayout;

public abstract class LockScreenBinding extends ViewDataBinding {
  public final AdView adView;

  public final Guideline bottomGuideline;

  /**
   * A nested binding for an included layout, not a view. The subclass registers it as a child,
   * forwards the lifecycle owner and invalidation to it, and runs its bindings after its own.
   */
  public final BaseLabelBinding lockButton;

  public final SimpleTextCyvaRenLayout hourMenu;

  public final SimpleTextCyvaRenLayout minutesMenu;

  public final Guideline guideLeft;

  public final Guideline guideRight;

  public final TextView statusText;

  public final TextView hoursLabel;

  public final TextView minutesLabel;

  public final ConstraintLayout rootLayout;

  protected SingleLockViewModel viewModel;

  protected LockScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, Guideline bottomGuideline, BaseLabelBinding lockButton,
      SimpleTextCyvaRenLayout hourMenu, SimpleTextCyvaRenLayout minutesMenu,
      Guideline guideLeft, Guideline guideRight, TextView statusText, TextView hoursLabel,
      TextView minutesLabel, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.bottomGuideline = bottomGuideline;
    this.lockButton = lockButton;
    this.hourMenu = hourMenu;
    this.minutesMenu = minutesMenu;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.statusText = statusText;
    this.hoursLabel = hoursLabel;
    this.minutesLabel = minutesLabel;
    this.rootLayout = rootLayout;
  }
}
