package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import app.schedule2.ScheduleLockViewModel;

/**
 * Holds the schedule screen's bottom bar binding, ad, root and content list. Subclasses assign
 * viewModel, which may be null.
 */
public abstract class MainBinding extends ViewDataBinding {
  public final BaseIconLabelBinding bottomBar;

  public final AdView adView;

  public final ConstraintLayout rootLayout;

  public final RecyclerView contentList;

  protected ScheduleLockViewModel viewModel;

  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseIconLabelBinding bottomBar, AdView adView, ConstraintLayout rootLayout,
      RecyclerView contentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.adView = adView;
    this.rootLayout = rootLayout;
    this.contentList = contentList;
  }
}
