/*
 * Binds the onboarding layout and turns next and skip button taps into calls on the
 * EventViewModel. Two ViewClickDispatcher listeners, with ids 1 and 2, route back into onClick,
 * which reads mViewModel at tap time. mDirtyFlags uses 0x1 for the view model and 0x2 for a full
 * rebind. Only the full rebind from invalidateAll attaches the listeners, so setting a model never
 * rewires the buttons.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ViewClickDispatcher;
import zalteria.dass.lockmeout.BR;
import zalteria.dass.lockmeout.R;
import zalteria.dass.lockmeout.presentation.ui.customview.DotsViewpagerIndicator;

public class OnboardingBindingImpl extends OnboardingBinding implements ViewClickDispatcher.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private final View.OnClickListener mOnNextClickListener;

  private final View.OnClickListener mOnSkipClickListener;

  @NonNull
  private final ConstraintLayout mContainer;
  private long mDirtyFlags;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids fill slots 3 to 6. Slot 0 is the root container, and slots 1 and 2, the two buttons, are
    // not listed here.
    sViewsWithIds.put(R.id.pager, 3);
    sViewsWithIds.put(R.id.bottom_app_bar, 4);
    sViewsWithIds.put(R.id.bottom_bar_views, 5);
    sViewsWithIds.put(R.id.dots_indicator, 6);
  }

  public OnboardingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root container, the two buttons and the four views found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private OnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[4]
        , (androidx.constraintlayout.widget.Group) bindings[5]
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        , (DotsViewpagerIndicator) bindings[6]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
    this.mDirtyFlags = -1L;
    this.mNextButton.setTag(null);
    this.mSkipButton.setTag(null);
    this.mContainer = (ConstraintLayout) bindings[0];
    this.mContainer.setTag(null);
    setRootTag(root);
    // Source ids 1 and 2 select the next and skip branches of onClick.
    this.mOnNextClickListener = new ViewClickDispatcher(this, 1);
    this.mOnSkipClickListener = new ViewClickDispatcher(this, 2);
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
      // 0x2 alone is enough: executeBindings tests only 0x2, and that bit attaches both listeners.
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
      // Only the viewModel id is accepted and any other id returns false. A null passes the cast,
      // but a value of another type throws ClassCastException there.
      if (BR.viewModel == variableId) {
        setViewModel((app.factory.EventViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable app.factory.EventViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Sets only 0x1, which executeBindings does not test, so the rebind below changes no view.
      // The click branches see the new model on their own because they read mViewModel on each
      // tap.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * Each branch copies mViewModel into a local once, so the null check and the call use the same
   * reference. A tap with no model does nothing.
   */
  @Override public final void onClick(int sourceId, View view) {
    switch(sourceId) {
      case 1 : {
        final app.factory.EventViewModel viewModel = mViewModel;
        final boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
          {
            viewModel.fireNextEvent();
          }
        }
        break;
      }
      case 2 : {
        // The skip button, source id 2, calls firePreviousEvent on the model.
        final app.factory.EventViewModel viewModel = mViewModel;
        final boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
          {
            viewModel.firePreviousEvent();
          }
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // listeners are attached only on a full rebind
    final boolean bindListeners = (dirtyFlags & 0x2L) != 0;
    if (bindListeners) {
      {
        this.mNextButton.setOnClickListener(this.mOnNextClickListener);
      }
      {
        this.mSkipButton.setOnClickListener(this.mOnSkipClickListener);
      }
    }
  }
}
