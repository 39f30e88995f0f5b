/*
 * Abstract ViewDataBinding base for a screen with an ad banner, a TabLayout, a MaterialToolbar and
 * a ViewPager2. The constructor passes binding setup to ViewDataBinding and keeps each view in a
 * public final field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public abstract class MainActivityBindingBase extends ViewDataBinding {

    /**
     * Parameter names differ from the fields they fill: adViewHome fills adView, tabs fills
     * tabLayout and topAppBar fills toolbar.
     */
    protected MainActivityBindingBase(Object bindingComponent, View root, int localFieldCount, com.google.android.gms.ads.AdView adViewHome,
        TabLayout tabs, MaterialToolbar topAppBar, ViewPager2 viewPager) {
        super( bindingComponent, root, localFieldCount);
        this.adView = adViewHome;
        this.tabLayout = tabs;
        this.toolbar = topAppBar;
        this.pager = viewPager;
    }

    // variables
    public final com.google.android.gms.ads.AdView adView;
    public final TabLayout tabLayout;
    public final MaterialToolbar toolbar;
    public final ViewPager2 pager;
}
