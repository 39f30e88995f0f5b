package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * The donate dialog (dialog_donate): the dialog card, the price, the donate button (icon inside a clickable
 * group) and the cancel text.
 */
public abstract class BaseDonateBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout parentDialog;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout grpDonate;
    @NonNull
    public final TextView cancelText;

    /**
     * Parameters follow the field order: card, price, icon, group, cancel. DonateDialogBinding
     * passes slots 1 to 5 in that order.
     */
    protected BaseDonateBinding(Object bindingComponent, View root, int localFieldCount,
                                ConstraintLayout parentDialog, TextView amountText, ImageView icon,
                                LinearLayout grpDonate, TextView cancelText) {
        super(bindingComponent, root, localFieldCount);
        this.parentDialog = parentDialog;
        this.amountText = amountText;
        this.icon = icon;
        this.grpDonate = grpDonate;
        this.cancelText = cancelText;
    }
}
