/*
 * Holds the views of the premium dialog as public final fields that subclasses fill once through
 * the protected constructor. Callers can therefore reach each view, and the included
 * IconGridBinding, directly from the binding object. It keeps no binding variables or dirty state
 * of its own; change tracking and the binding pass belong to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class PremiumBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView donateButton;
    @NonNull
    public final IconGridBinding premiumDescBinding;
    @NonNull
    public final Group donateGroup;
    @NonNull
    public final ImageView donateIcon;
    @NonNull
    public final ConstraintLayout premiumContainer;
    @NonNull
    public final ConstraintLayout donateContainer;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView donateText;
    @NonNull
    public final TextView lifetimeText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView titleText;

    /**
     * The view arguments are stored as given, in this parameter order. localFieldCount goes to
     * ViewDataBinding, which sizes its observed-field tracking from it.
     */
    protected PremiumBindingBase(Object component, View view, int localFieldCount, ImageView donateButton, IconGridBinding premiumDescBinding, Group donateGroup, ImageView donateIcon, ConstraintLayout premiumContainer, ConstraintLayout donateContainer, TextView amountText, TextView cancelText, TextView donateText, TextView lifetimeText, TextView descText, TextView titleText) {
        super(component, view, localFieldCount);

        this.donateButton = donateButton;
        this.premiumDescBinding = premiumDescBinding;
        this.donateGroup = donateGroup;
        this.donateIcon = donateIcon;
        this.premiumContainer = premiumContainer;
        this.donateContainer = donateContainer;
        this.amountText = amountText;
        this.cancelText = cancelText;
        this.donateText = donateText;
        this.lifetimeText = lifetimeText;
        this.descText = descText;
        this.titleText = titleText;
    }
}
