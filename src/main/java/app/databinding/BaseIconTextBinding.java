package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The delete button of the schedule edit screen (layout_btn_delete): a clickable root that the including
 * binding gives its click listener.
 */
public abstract class BaseIconTextBinding extends ViewDataBinding {
    /**
     * No views are stored; the only view, the root, is reached through getRoot.
     */
    protected BaseIconTextBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
