/*
 * Base binding for a single-label list item. It holds the label view, plus the CallActionHandler
 * and text that a subclass sets and binds.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import handler.CallActionHandler;

public abstract class TextItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView mLabel;

  protected CallActionHandler mClickHandler;

  protected String mText;

  protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mLabel = mLabel;
  }
}
