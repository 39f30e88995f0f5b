/*
 * Abstract ViewDataBinding base for a layout with text labels, a LabeledSwitch, a RecyclerView,
 * two LinearLayouts and an ImageView. The constructor stores each view in a public final field,
 * and four protected variables are left for subclasses to fill and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;

public abstract class ReportBindingBase extends ViewDataBinding {

    // Nullable Variables
    protected model.entity.ScheduleLockEntity schedule;
    protected handler.CallActionHandler clickHandler;
    protected app.schedule2.ScheduleLockViewModel.WeekData weekData;
    protected OnToggledListener enableListener;

    /**
     * Each view parameter lands, in order, in a field with a different name: labelAllow becomes
     * titleText, listAllow becomes settingsSwitch, listAllowSelectedApps becomes itemList and
     * toggleLabel0 becomes hintText.
     */
    protected ReportBindingBase(Object bindingComponent, View root, int localFieldCount, TextView labelAllow,
        TextView labelAllowedApps, TextView labelAppsAllowed, LabeledSwitch listAllow,
        RecyclerView listAllowSelectedApps, LinearLayout listAppStatic, LinearLayout listAppsLeft,
        ImageView toggleAppsHeader, TextView toggleLabel, TextView toggleLabel0) {
        super( bindingComponent, root, localFieldCount);
        this.titleText = labelAllow;
        this.subtitleText = labelAllowedApps;
        this.summaryText = labelAppsAllowed;
        this.settingsSwitch = listAllow;
        this.itemList = listAllowSelectedApps;
        this.leftLayout = listAppStatic;
        this.rightLayout = listAppsLeft;
        this.iconView = toggleAppsHeader;
        this.valueText = toggleLabel;
        this.hintText = toggleLabel0;
    }

    // variables
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView summaryText;
    public final LabeledSwitch settingsSwitch;
    public final RecyclerView itemList;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final ImageView iconView;
    public final TextView valueText;
    public final TextView hintText;
}
