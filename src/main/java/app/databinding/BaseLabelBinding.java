package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The lock button of the single-lock screen (layout_btn_lock_main): the same icon-and-label shape as
 * layout_btn_schedule.
 */
public abstract class BaseLabelBinding extends BaseIconLabelBinding {
    /**
     * Adds nothing: the icon and text go straight to BaseIconLabelBinding, which stores them.
     */
    protected BaseLabelBinding(Object bindingComponent, View root, int localFieldCount,
                               ImageView icon, TextView text) {
        super(bindingComponent, root, localFieldCount, icon, text);
    }
}
