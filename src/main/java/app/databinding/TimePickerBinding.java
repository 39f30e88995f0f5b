/*
 * Holds the twelve views of a time picker layout, from AM and PM buttons and a meridian toggle
 * group to hour and minute lists, two action buttons and a warning text, plus a nullable
 * TimePickerViewModel slot. A concrete subclass finds the views and passes them to the
 * constructor, which forwards the binding component, root and observable field count to
 * ViewDataBinding and stores each view in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import presentation.viewmodel.TimePickerViewModel;

public abstract class TimePickerBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MaterialButton amButton;
    @NonNull
    public final MaterialButton pmButton;
    @NonNull
    public final Guideline centerGuideline;
    @NonNull
    public final TextView timeLabel;
    @NonNull
    public final MaterialButtonToggleGroup meridianToggleGroup;
    @NonNull
    public final RecyclerView hoursRecycler;
    @NonNull
    public final RecyclerView minutesRecycler;
    @NonNull
    public final Barrier timeBarrier;
    @NonNull
    public final Button leftButton;
    @NonNull
    public final Button rightButton;
    @NonNull
    public final TextView warningText;

    /**
     * Arguments must come in this exact order; TimePickerContentBinding passes slot 0 as
     * rootLayout and slots 7 and 8 as the AM and PM buttons.
     */
    protected TimePickerBinding(Object bindingComponent, View root, int fieldCount,
                             ConstraintLayout rootLayout, MaterialButton amButton,
                             MaterialButton pmButton, Guideline centerGuideline,
                             TextView timeLabel, MaterialButtonToggleGroup meridianToggleGroup,
                             RecyclerView hoursRecycler, RecyclerView minutesRecycler,
                             Barrier timeBarrier, Button leftButton, Button rightButton,
                             TextView warningText) {
        super(bindingComponent, root, fieldCount);
        this.rootLayout = rootLayout;
        this.amButton = amButton;
        this.pmButton = pmButton;
        this.centerGuideline = centerGuideline;
        this.timeLabel = timeLabel;
        this.meridianToggleGroup = meridianToggleGroup;
        this.hoursRecycler = hoursRecycler;
        this.minutesRecycler = minutesRecycler;
        this.timeBarrier = timeBarrier;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.warningText = warningText;
    }

    /**
     * Protected and nullable so a subclass setter can store or clear the model; this class
     * declares no setter for it.
     */
    @Nullable
    protected TimePickerViewModel viewModel;

}
