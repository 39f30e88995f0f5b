/*
 * Holds typed references to an image card layout's image view and root constraint layout. A
 * subclass constructor passes both in once, and the fields are final.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBinding extends ViewDataBinding {

  @NonNull
  public final ImageView mImage;

  @NonNull
  public final ConstraintLayout mRoot;

  protected ImageCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mImage, ConstraintLayout mRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mImage = mImage;
    this.mRoot = mRoot;
  }
}
