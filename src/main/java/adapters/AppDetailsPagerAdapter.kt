package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import details.AppSummaryFragment
import details.AppUsageFragment

/** The app-details screen's two pages: the summary, then the usage day by day. */
class AppDetailsPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    /**
     * Position 0 is the summary; any other position, even one past getItemCount, builds the usage
     * page.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) AppSummaryFragment() else AppUsageFragment()
}
