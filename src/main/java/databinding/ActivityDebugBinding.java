package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zalteria.dass.lockmeout.R;

/**
 * The log screen (activity_debug). Its views are only looked up: slot 0 the root, 1 the export
 * button, 2 the view-logs button. No variables.
 */
public class ActivityDebugBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.export_button, 1);
        sViewsWithIds.put(R.id.view_logs_button, 2);
    }

    @NonNull
    public final Button exportButton;
    @NonNull
    public final Button viewLogsButton;

    public ActivityDebugBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 3 must exceed the highest slot in sViewsWithIds, or the views array is too short for the
        // casts below.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ActivityDebugBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        exportButton = (Button) views[1];
        viewLogsButton = (Button) views[2];
        ((View) views[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables: false tells the caller the value was not taken.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever bound, so there are never pending bindings, and invalidateAll has
        // nothing to reset.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
