package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the lock warning dialog (dialog_lock_warning), in the constructor order the concrete binding
 * passes them: cancel icon, confirm icon, root, dialog card, message, time, title, ad note.
 */
public abstract class BaseDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ConstraintLayout parentDialog;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView warnAdMsg;

    /**
     * The views are stored as given, in this order, with no null check.
     */
    protected BaseDialogBinding(Object bindingComponent, View root, int localFieldCount,
                                ImageView icon, ImageView secondIcon, ConstraintLayout clRoot,
                                ConstraintLayout parentDialog, TextView subtitleText, TextView timeText,
                                TextView titleText, TextView warnAdMsg) {
        // The @NonNull fields hold only if the subclass passes a view for every parameter.
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.secondIcon = secondIcon;
        this.clRoot = clRoot;
        this.parentDialog = parentDialog;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.warnAdMsg = warnAdMsg;
    }
}
