/*
 * Holds the one TextView of a day-item layout plus the hasLockEnabled and dayData values that
 * subclasses set and read during their binding pass; both start null.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.schedule2.ScheduleLockViewModel;

public abstract class TextBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    protected Boolean hasLockEnabled;
    protected ScheduleLockViewModel.DayData dayData;

    protected TextBindingBase(Object component, View root, int localFieldCount, TextView textView) {
        super(component, root, localFieldCount);
        this.textView = textView;
    }
}
