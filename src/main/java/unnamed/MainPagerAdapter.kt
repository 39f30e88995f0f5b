package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.schedule2.ScheduleLockFragment
import devicelock.SingleLockFragment

/** The old home screen's ViewPager tabs: the main version's lock pages (single lock, schedules), titled [titles]. */
class MainPagerAdapter(fm: FragmentManager, private val titles: Array<String>, private val count: Int) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Page 0 is the single lock; every other position is the schedules page.
     */
    override fun getItem(position: Int): Fragment = if (position == 0) SingleLockFragment() else ScheduleLockFragment()

    /**
     * titles needs at least count entries, or getPageTitle throws.
     */
    override fun getCount() = count

    override fun getPageTitle(position: Int) = titles[position]
}
