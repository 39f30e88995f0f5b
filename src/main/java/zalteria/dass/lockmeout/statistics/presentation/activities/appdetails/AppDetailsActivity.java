/*
 * Shows one app's usage details for a date range. onCreate copies intent extras into an
 * activity-scoped SharedViewModel: package name, start and end dates, total and average usage, and
 * the date filter. From those values it writes the date text, then sets up the toolbar and a
 * two-page pager. Finally it loads the app's icon and label through the package manager. Any code
 * that asks a ViewModelProvider of this activity for SharedViewModel gets the same instance filled
 * here.
 */
package zalteria.dass.lockmeout.statistics.presentation.activities.appdetails;

import details.AppDetailsViewModel;

import adapters.AppDetailsPagerAdapter;

import databinding.ActivityAppDetailsBinding;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import dateutil.TimeConverter;

import presentation.ui.baseclasses.BaseActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import shared.SharedViewModel;

import java.time.LocalDateTime;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import filters.DateFilterType;

import androidx.core.content.ContextCompat;

import zalteria.dass.lockmeout.LockApplication;
import zalteria.dass.lockmeout.R;

public final class AppDetailsActivity extends BaseActivity {
    private Toolbar toolbar;
    private SharedViewModel sharedViewModel;

    private final String screenName = "AppDetailsActivity";

    @Override
    public String getScreenName() {
        return this.screenName;
    }

    public AppDetailsActivity() {
        super(R.layout.activity_app_details);
    }

    @Override
    public Class getViewModelClass() {
        return AppDetailsViewModel.class;
    }

    /**
     * The pager adapter receives this activity's fragment manager and lifecycle. The tab layout is
     * hidden with GONE but still attached through TabLayoutMediator, so tab titles are set even
     * though they are not shown.
     */
    private final void setupViewPager() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        Lifecycle lifecycle = this.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        AppDetailsPagerAdapter adapter = new AppDetailsPagerAdapter(fragmentManager, lifecycle);
        ((ActivityAppDetailsBinding) this.getBinding()).viewPager.setAdapter(adapter);
        ((ActivityAppDetailsBinding) this.getBinding()).tabLayout.setVisibility(View.GONE);
        TabLayout tabLayout = ((ActivityAppDetailsBinding) this.getBinding()).tabLayout;
        ViewPager2 viewPager = ((ActivityAppDetailsBinding) this.getBinding()).viewPager;
        TabLayoutMediator.TabConfigurationStrategy strategy = new TabLayoutMediator.TabConfigurationStrategy() {
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                AppDetailsActivity.this.onConfigureTab(AppDetailsActivity.this, tab, position);
            }
        };
        (new TabLayoutMediator(tabLayout, viewPager, strategy)).attach();
    }

    private static final void onConfigureTab(AppDetailsActivity activity, TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Position 0 is labelled Summary and position 1 Usage. Any other position leaves its tab
        // without text.
        switch (position) {
            case 0:
                tab.setText(activity.getResources().getString(R.string.summary));
                break;
            case 1:
                tab.setText(activity.getResources().getString(R.string.usage));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.sharedViewModel = (new ViewModelProvider(this)).get(SharedViewModel.class);
        // The package name is set only when the extra is present. Otherwise the view model keeps
        // its own value, which getApplicationInfo below then uses.
        String packageName = this.getIntent().getStringExtra("selectedPackageName");
        if (packageName != null) {
            this.sharedViewModel.setPackageName(packageName);
        }
        TimeConverter timeConverter = TimeConverter.INSTANCE;
        // A missing date extra defaults to 0L, and that value is still converted and stored.
        this.sharedViewModel.setStartDate(timeConverter.toLocalDateTime(this.getIntent().getLongExtra("startDate",  0L)));
        this.sharedViewModel.setEndDate(timeConverter.toLocalDateTime(this.getIntent().getLongExtra("endDate",  0L)));
        this.sharedViewModel.setTotalUsageTime(this.getIntent().getLongExtra("totalUsageTime",  0L));
        this.sharedViewModel.setAvgUsageTime(this.getIntent().getLongExtra("avgUsageTime",  0L));
        String filterName = this.getIntent().getStringExtra("selectedFilter");
        DateFilterType filterType;
        // A missing filter extra falls back to FOR_SAME_DAY. A name that matches no constant makes
        // valueOf throw IllegalArgumentException instead of falling back.
        if (filterName == null || (filterType = DateFilterType.valueOf(filterName)) == null) {
            filterType = DateFilterType.FOR_SAME_DAY;
        }
        this.sharedViewModel.setFilterType(filterType);
        LocalDateTime startDate = this.sharedViewModel.getStartDate();
        // This check throws if the start date is null, before it is formatted.
        Intrinsics.checkNotNull(startDate);
        String startDateText = timeConverter.formatDate(startDate);
        // A same-day filter shows only the start date. Any other filter joins both dates with one
        // space, so if formatDate gives "A" and "B", the text becomes "A B".
        if (this.sharedViewModel.getFilterType() == DateFilterType.FOR_SAME_DAY) {
            ((ActivityAppDetailsBinding) this.getBinding()).dateRangeText.setText(startDateText);
        } else {
            String endDateText = timeConverter.formatDate(this.sharedViewModel.getEndDate());
            String formattedDateRangeText = String.format("%s %s",  Arrays.copyOf(new Object[]{startDateText, endDateText}, 2));
            Intrinsics.checkNotNullExpressionValue(formattedDateRangeText, "format(...)");
            ((ActivityAppDetailsBinding) this.getBinding()).dateRangeText.setText(formattedDateRangeText);
        }

        // The toolbar must be found before setSupportActionBar installs it as the action bar.
        this.toolbar = this.findViewById(R.id.toolbar);
        this.setupViewPager();
        this.setSupportActionBar(this.toolbar);
        // getSupportActionBar can return null, so each of the three settings does its own lookup
        // and null check.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_app_logo));
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        try {
            // Flag 0 requests no extra metadata. The icon and label are then loaded through the
            // application context's package manager.
            android.content.pm.ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.sharedViewModel.getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(info, "packageManager.getApplic\u2026kageName, 0\n            )");
            ((ActivityAppDetailsBinding) this.getBinding()).appIconView.setImageDrawable(info.loadIcon(LockApplication.Companion.getContext().getPackageManager()));
            ((ActivityAppDetailsBinding) this.getBinding()).appNameText.setText(info.loadLabel(LockApplication.Companion.getContext().getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not installed, the stack trace is printed and the icon and name
            // views are left unchanged.
            e.printStackTrace();
        }

    }
}
