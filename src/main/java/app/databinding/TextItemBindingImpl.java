/*
 * Binds a text item. setTitle stores the string shown in mLabel, and setClickHandler stores the
 * handler that receives that string when the container is tapped. mDirtyFlags uses 0x1 for the
 * handler, 0x2 for the text and 0x4 for a full rebind. executeBindings sets the container's click
 * listener only on a full rebind, and the label text on a text change or a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ViewClickDispatcher;
import handler.CallActionHandler;

import zalteria.dass.lockmeout.BR;

public class TextItemBindingImpl extends TextItemBinding implements ViewClickDispatcher.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private final View.OnClickListener mOnClickListener;

  @NonNull
  private final FrameLayout mContainer;

  private long mDirtyFlags;

  static {
    sIncludes = null;
    // No id table is used; both slots come from mapBindings without one.
    sViewsWithIds = null;
  }

  public TextItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root FrameLayout and the label.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.mDirtyFlags = -1L;
    this.mContainer = (FrameLayout) bindings[0];
    this.mContainer.setTag(null);
    this.mLabel.setTag(null);
    setRootTag(root);
    this.mOnClickListener = new ViewClickDispatcher(this, 1);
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
      // 4 (0x4) matches both tests in executeBindings, so the first pass attaches the listener and
      // sets the text.
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only the clickListener and item ids are accepted; a value of the wrong type fails at the
      // cast.
      if (BR.clickListener == variableId) {
        setClickHandler((CallActionHandler) variable);
      }
      else if (BR.item == variableId) {
        setTitle((String) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setClickHandler(@Nullable CallActionHandler clickHandler) {
    this.mClickHandler = clickHandler;
    synchronized (this) {
      // executeBindings never tests 0x1. onClick reads the handler at tap time.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  public void setTitle(@Nullable String text) {
    this.mText = text;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override public final void onClick(int sourceId, View view) {
    final CallActionHandler clickHandler = mClickHandler;
    final String text = mText;
    boolean hasClickHandler = clickHandler != null;
    if (hasClickHandler) {
      // A null text is still passed to the handler; without a handler the tap does nothing.
      clickHandler.call(text);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final String text = mText;
    final boolean fullRebind = (dirtyFlags & 0x4L) != 0;
    // 0x6 covers a new title (0x2) and a full rebind (0x4). For example, after setTitle alone the
    // flags are 0x2, so only the text is set and the listener step is skipped.
    final boolean hasTitle = (dirtyFlags & 0x6L) != 0;
    if (fullRebind) {
      {
        mContainer.setOnClickListener(this.mOnClickListener);
      }
    }
    if (hasTitle) {
      {
        TextViewBindingAdapter.setText(this.mLabel, text);
      }
    }
  }
}
