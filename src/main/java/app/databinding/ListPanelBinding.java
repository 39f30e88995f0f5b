/*
 * Base binding for a toolbar panel layout. A subclass constructor supplies the left and right
 * containers, the toolbar layout and the label, and subclasses keep the ToolbarViewModel in
 * mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import presentation.viewmodel.ToolbarViewModel;

public abstract class ListPanelBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout mLayoutLeft;

  @NonNull
  public final LinearLayout mLayoutRight;

  @NonNull
  public final RelativeLayout mToolbarLayout;

  @NonNull
  public final TextView mLabel;

  protected ToolbarViewModel mViewModel;

  protected ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout mLayoutLeft, LinearLayout mLayoutRight, RelativeLayout mToolbarLayout,
      TextView mLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mLayoutLeft = mLayoutLeft;
    this.mLayoutRight = mLayoutRight;
    this.mToolbarLayout = mToolbarLayout;
    this.mLabel = mLabel;
  }

  /**
   * Each subclass decides how a model, or a null one as the annotation allows, reaches the panel's
   * views.
   */
  public abstract void setViewModel(@Nullable ToolbarViewModel viewModel);
}
