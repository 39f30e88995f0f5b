/*
 * Abstract binding that holds an icon, a constraint-layout container and a name text view, all
 * passed in by a subclass, plus a protected name value for a subclass to bind into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardHeaderBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final TextView nameText;

    protected String name;

    protected CardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView
            iconImage, ConstraintLayout rootLayout, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
    }
}
