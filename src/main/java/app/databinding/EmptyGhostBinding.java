/*
 * Holds an empty-state layout's ghost image and a ghostText value. LayoutItemEmptyViewNewBinding
 * fills ghostImage and stores ghostText through setGhostText.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyGhostBinding extends ViewDataBinding {
  public final ImageView ghostImage;

  protected String ghostText;

  protected EmptyGhostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ghostImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ghostImage = ghostImage;
  }
}
