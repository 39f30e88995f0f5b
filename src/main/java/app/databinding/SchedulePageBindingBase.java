/*
 * Declares the fields a schedule page binding exposes, each assigned once in the constructor in
 * argument order. No change tracking or binding logic lives here.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import app.schedule2.ScheduleLockViewModel;

/**
 * Holds the schedule screen's add-button binding, ad, root and schedule list. Subclasses assign
 * viewModel, which may be null.
 */
public abstract class SchedulePageBindingBase extends ViewDataBinding {
  /**
   * A nested binding rather than a view, so its own views are reached through it, and its binding
   * pass is separate from this one's.
   */
  public final BaseIconLabelBinding layoutBtnSchedule;

  public final AdView adView;

  public final ConstraintLayout rootLayout;

  public final RecyclerView scheduleList;

  protected ScheduleLockViewModel viewModel;

  protected SchedulePageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      BaseIconLabelBinding layoutBtnSchedule, AdView adView, ConstraintLayout rootLayout,
      RecyclerView scheduleList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBtnSchedule = layoutBtnSchedule;
    this.adView = adView;
    this.rootLayout = rootLayout;
    this.scheduleList = scheduleList;
  }
}
