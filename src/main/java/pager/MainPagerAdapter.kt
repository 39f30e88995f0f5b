package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of a ViewPager2, one per given fragment, in list order (main tabs, onboarding pages).
 */
class MainPagerAdapter(activity: FragmentActivity, private val fragments: List<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Positions run from 0 to fragments.size - 1, in list order.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
