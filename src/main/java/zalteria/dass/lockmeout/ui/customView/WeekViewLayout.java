/*
 * Builds a row of seven square toggles, Sunday to Saturday, for choosing lock days. The
 * constructors add no children. setupDays builds the views and loads each toggle's selected state
 * from Prefs. A click only flips a toggle's shown state, and any preference change re-reads all
 * seven.
 */
package zalteria.dass.lockmeout.ui.customView;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import zalteria.dass.lockmeout.R;
import zalteria.dass.lockmeout.h.BatteryUtils;
import zalteria.dass.lockmeout.h.Prefs;

public class WeekViewLayout extends LinearLayout implements OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * addDayView fills this in Sunday-to-Saturday order, and refreshSelection walks it.
     */
    ArrayList<DayToggleView> dayViews = new ArrayList<>();

    public WeekViewLayout(Context context) {
        super(context);
    }

    public WeekViewLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeekViewLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public WeekViewLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public void setupDays(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int gap = (int) BatteryUtils.dpToPx(5.0f);
        // The row has half a gap on each side, and each of the seven days has half a gap on each
        // side. That makes eight gaps across, which addDayView subtracts.
        layoutParams.setMargins(gap / 2, gap, gap / 2, gap);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
        for (Integer dayNameId : new Integer[]{Integer.valueOf(R.string.sunday_), Integer.valueOf(R.string.monday_), Integer.valueOf(R.string.tuesday_), Integer.valueOf(R.string.wednesday_), Integer.valueOf(R.string.thursday_), Integer.valueOf(R.string.friday_), Integer.valueOf(R.string.saturday_)}) {
            addDayView(context, dayNameId);
        }
        refreshSelection();
    }

    private void addDayView(Context context, int dayNameId) {
        TextView dayView = new DayToggleView(context, null, 0);
        dayView.setText(context.getResources().getString(dayNameId));
        dayView.setGravity(Gravity.CENTER);
        float screenWidth = BatteryUtils.getScreenWidth();
        float gap = BatteryUtils.dpToPx(5.0f);
        // Example with dpToPx at 1 px per dp on a 360 px wide screen: the gap is 5, so (360 - 40 -
        // 20) / 7 is about 42.9, cast to 42 px for both width and height.
        float daySize = ((screenWidth - (8.0f * gap)) - BatteryUtils.dpToPx(20.0f)) / 7.0f;
        LayoutParams layoutParams = new LayoutParams((int) daySize, (int) daySize);
        int gapPx = (int) gap;
        layoutParams.setMargins(gapPx / 2, 0, gapPx / 2, 0);
        dayView.setLayoutParams(layoutParams);
        // The day's string resource id also serves as the view id.
        dayView.setId(dayNameId);
        dayView.setOnClickListener(this);
        addView(dayView);
        this.dayViews.add((DayToggleView) dayView);
    }

    private void refreshSelection() {
        for (DayToggleView dayToggleView : this.dayViews) {
            dayToggleView.setSelectedState(Prefs.isLockDay(getContext(), Prefs.getDay(dayToggleView)));
        }
    }

    @Override
    public void onClick(View view) {
        DayToggleView dayToggleView = (DayToggleView) view;
        // Changes only the shown state. Nothing here writes the preference.
        dayToggleView.setSelectedState(!dayToggleView.getSelectedState());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Ignores the key and re-reads the state of every day.
        refreshSelection();
    }
}
