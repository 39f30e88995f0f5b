package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * An icon and a text on a clickable root (layout_btn_schedule): variables label (BR 3 btnText) and iconRes
 * (BR 14 icImg, a drawable id).
 */
public abstract class BaseIconLabelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView text;

    /**
     * Both variables stay null until their setters run; the subclass reads them in
     * executeBindings.
     */
    @Nullable
    protected String label;
    @Nullable
    protected Integer iconRes;

    protected BaseIconLabelBinding(Object bindingComponent, View root, int localFieldCount,
                                   ImageView icon, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.text = text;
    }

    /**
     * IntegerLabelBinding stores the value, sets a dirty bit and requests a rebind.
     */
    public abstract void setLabel(@Nullable String label);

    public abstract void setIconRes(@Nullable Integer iconRes);
}
