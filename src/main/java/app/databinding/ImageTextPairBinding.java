/*
 * Holds four views of a layout, a start and an end icon plus a title and a subtitle text, which
 * the constructor stores after forwarding the component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import handler.CallActionHandler;
import model.call.CallDetails;

public abstract class ImageTextPairBinding extends ViewDataBinding {

    @NonNull
    public final ImageView startIcon;
    @NonNull
    public final ImageView endIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    protected ImageTextPairBinding(Object bindingComponent, View root, int fieldCount,
                                   ImageView startIcon, ImageView endIcon,
                                   TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, fieldCount);
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Nullable slots for a call action handler and call details, with no setters declared in this
     * class.
     */
    @Nullable
    protected CallActionHandler callHandler;
    @Nullable
    protected CallDetails callDetails;

}
