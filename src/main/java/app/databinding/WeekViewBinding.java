/*
 * Holds a WeekViewLayout reference together with nullable week data and click-enable slots;
 * subclasses must supply setWeekData, while the enable slot has no setter in this class and is
 * left to whatever subclass binds it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import model.entity.WeekLockEntity;
import zalteria.dass.lockmeout.presentation.ui.customview.WeekViewLayout;

public abstract class WeekViewBinding extends ViewDataBinding {

    @NonNull
    public final WeekViewLayout weekView;

    protected WeekViewBinding(Object bindingComponent, View root, int fieldCount, WeekViewLayout weekView) {
        super(bindingComponent, root, fieldCount);
        this.weekView = weekView;
    }

    @Nullable
    protected WeekLockEntity weekData;
    @Nullable
    protected Boolean enabled;

    public abstract void setWeekData(@Nullable WeekLockEntity weekLockEntity);

}
