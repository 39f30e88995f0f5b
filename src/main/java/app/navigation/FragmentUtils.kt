package app.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import zalteria.dass.lockmeout.R

object FragmentUtils {

// ---- Fragment lookup ----

    /**
     * Draws a fragment out from the support fragment manager.
     * @param supportFragmentManager The fragment manager to query
     * @param tag The tag to query against
     * @return If found, the fragment that still exists.
     */
    fun findFragmentByTag(
        supportFragmentManager: FragmentManager,
        tag: String?
    ): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }

// ---- Back-stack management ----

    /**
     * Pops every entry of the activity's fragment back stack.
     */
    fun popAllFragments(activity: AppCompatActivity?) {
        // The pop is asynchronous and happens after this returns. A null activity does nothing.
        activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

// ---- Fragment commit utility ----

    /**
     * Creates and commits a fragment transactions, with optional animations for entry AND exit, as well as a tag,
     * with optional add to backstack
     * @param activity
     * @param fragment The fragment to commit
     * @param container The container to swap
     * @param addToBackStack If the fragment should be added to the backstack
     * @param animation One of NORMAL_ANIMATIONS, REVERSED_ANIMATIONS, FADING_ANIMATIONS, SLIDE_FADE_ANIMATIONS or NO_ANIMATIONS.
     */
    fun addFragmentWithAnimation(
        activity: AppCompatActivity,
        fragment: Fragment,
        container: Int,
        addToBackStack: Boolean,
        animation: Int
    ) {
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
        // There is no else branch, so an unknown value sets no custom animations.
        when (animation) {
            NORMAL_ANIMATIONS -> transaction.setCustomAnimations(
                R.anim.anim_enter, R.anim.anim_exit, R.anim.anim_pop_enter, R.anim.anim_pop_exit
            )

            REVERSED_ANIMATIONS -> transaction.setCustomAnimations(
                R.anim.slide_in_from_rigth, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right
            )

            // The two-argument form sets only enter and exit; popping uses no custom animation.
            FADING_ANIMATIONS -> transaction.setCustomAnimations(R.anim.anim_frag_fade_in, R.anim.anim_frag_fade_out)
            SLIDE_FADE_ANIMATIONS -> transaction.setCustomAnimations(R.anim.slide_in_from_rigth, 0)
            // A resource id of 0 means no animation.
            NO_ANIMATIONS -> transaction.setCustomAnimations(0, 0)
        }
        if (addToBackStack) {
            // The back stack entry name is the same canonical class name as the tag, so the entry
            // can be popped by name. canonicalName is null for anonymous and local classes.
            transaction.addToBackStack(fragment.javaClass.canonicalName)
        }
        // replace removes every fragment currently in the container before adding this one.
        transaction.replace(container, fragment, fragment.javaClass.canonicalName)
        // commit is asynchronous and throws IllegalStateException once the activity state has been
        // saved.
        transaction.commit()
    }
}

/**
 * Only equality in the when above matters, so each value must stay distinct.
 */
const val NO_ANIMATIONS = 4
const val NORMAL_ANIMATIONS = 0
const val REVERSED_ANIMATIONS = 1
const val FADING_ANIMATIONS = 2
const val SLIDE_FADE_ANIMATIONS = 3
