package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.schedule2.ScheduleLockViewModel;

/**
 * Holds the single text view and the two values that the subclass setters write and
 * executeBindings reads.
 */
public abstract class TextBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    protected Boolean visible;
    protected ScheduleLockViewModel.DayData state;

    protected TextBindingBase(Object component, View root, int index, TextView textView) {
        super(component, root, index);
        this.textView = textView;
    }
}
