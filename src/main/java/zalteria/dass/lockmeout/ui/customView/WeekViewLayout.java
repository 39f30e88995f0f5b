package zalteria.dass.lockmeout.ui.customView;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import zalteria.dass.lockmeout.R;
import zalteria.dass.lockmeout.h.BatteryUtils;
import zalteria.dass.lockmeout.h.Prefs;

/**
 * A row of seven day toggles, Sunday to Saturday, whose selection mirrors the stored lock days.
 */
public class WeekViewLayout extends LinearLayout implements OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    ArrayList<DayToggleView> dayViews = new ArrayList<>();

    public WeekViewLayout(Context contex) {
        super(contex);
    }

    public WeekViewLayout(Context contex, AttributeSet attributeSet) {
        super(contex, attributeSet);
    }

    public WeekViewLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public WeekViewLayout(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    public void setupDays(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // 5 dp spacing. Half of it goes on each side, so neighbouring margins add up to one full
        // gap.
        int a = (int) BatteryUtils.dpToPx(5.0f);
        layoutParams.setMargins(a / 2, a, a / 2, a);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
        // Sunday comes first, in the same order as Calendar.DAY_OF_WEEK. Each view's id is its
        // string resource.
        for (Integer intValue : new Integer[]{Integer.valueOf(R.string.sunday_), Integer.valueOf(R.string.monday_), Integer.valueOf(R.string.tuesday_), Integer.valueOf(R.string.wednesday_), Integer.valueOf(R.string.thursday_), Integer.valueOf(R.string.friday_), Integer.valueOf(R.string.saturday_)}) {
            addDayView(context, intValue);
        }
        refreshSelection();
    }

    private void addDayView(Context context, int i) {
        TextView customFontView = new DayToggleView(context, null, 0);
        customFontView.setText(context.getResources().getString(i));
        customFontView.setGravity(17);
        float c = BatteryUtils.getScreenWidth();
        float a = BatteryUtils.dpToPx(5.0f);
        // Width per day is (screen width − 8 gaps of 5 dp − 20 dp) ÷ 7. For example, with a 1080
        // px screen, 10 px gaps and 40 px padding: (1080 − 80 − 40) ÷ 7 ≈ 137 px, used for a
        // square cell.
        float a2 = ((c - (8.0f * a)) - BatteryUtils.dpToPx(20.0f)) / 7.0f;
        LayoutParams layoutParams = new LayoutParams((int) a2, (int) a2);
        int i2 = (int) a;
        layoutParams.setMargins(i2 / 2, 0, i2 / 2, 0);
        customFontView.setLayoutParams(layoutParams);
        // The id is the day's string resource, which Prefs.getDay reads to find the day.
        customFontView.setId(i);
        customFontView.setOnClickListener(this);
        addView(customFontView);
        this.dayViews.add((DayToggleView) customFontView);
    }

    private void refreshSelection() {
        for (DayToggleView dayToggleView : this.dayViews) {
            dayToggleView.setSelectedState(Prefs.isLockDay(getContext(), Prefs.getDay(dayToggleView)));
        }
    }

    @Override
    public void onClick(View view) {
        DayToggleView dayToggleView = (DayToggleView) view;
        // Changes only how the toggle looks. Nothing is written to the stored lock days here, and
        // refreshSelection redraws from the stored values.
        dayToggleView.setSelectedState(!dayToggleView.getSelectedState());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Redraws every day on any preference change, whatever the key.
        refreshSelection();
    }
}
