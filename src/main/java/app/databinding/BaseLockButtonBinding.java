package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The save button of the schedule edit screen (layout_btn_save): a clickable root that the including
 * binding gives its click listener.
 */
public abstract class BaseLockButtonBinding extends ViewDataBinding {
    /**
     * No views are stored; the including binding reaches the root through getRoot.
     */
    protected BaseLockButtonBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
