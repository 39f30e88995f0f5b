/*
 * Plays a four-step entrance on the schedule screen, with each step started from the previous
 * animation's end callback: the heading, then the Two views, the One views, the Three views, and
 * finally the description text. The four lazily loaded animations are the shared state, and
 * onAnimationEnd maps each finished instance to its next step. onResume attaches this fragment as
 * listener and starts the heading. onPause clears the animations, hides the groups and detaches
 * the listeners, so each resume replays the whole sequence.
 */
package app.ui.feature

import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import app.databinding.ScheduleContentBinding
import app.renritor.util.ImageBinder
import devicelock.SingleLockViewModel
import presentation.ui.baseclasses.BaseFragment
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R

class ScheduleLockFragment : BaseFragment<ScheduleContentBinding, SingleLockViewModel>(
    R.layout.fragment_schedule_lock_feature,
), AnimationListener {

    override fun getViewModelClass(): Class<SingleLockViewModel> = SingleLockViewModel::class.java

    override fun getBindingVariable(): Int = BR.viewModel

    /**
     * Each lazy loads its own instance, so onAnimationEnd can tell A, B and C apart even though
     * they share a resource. A null context on first access stays cached for the fragment's
     * lifetime and disables that step.
     */
    private val titleAnim by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.feature_text_anim) } }

    /**
     * A drives the Two views, B the One views and C the Three views.
     */
    private val slideUpAnimA by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.feature_anim_slide_up) } }

    private val slideUpAnimB by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.feature_anim_slide_up) } }

    private val slideUpAnimC by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.feature_anim_slide_up) } }

    /**
     * Matching is by instance, so the order is title, then A, B and C; the helper names follow the
     * view groups, not this order.
     */
    override fun onAnimationEnd(animation: Animation?) {
        if (animation == slideUpAnimA) {
            startFirstGroupAnim()
        } else if (animation == slideUpAnimB) {
            startThirdGroupAnim()
        } else if (animation == slideUpAnimC) {
            // This is the last step; onPause hides the description again, so it appears only after
            // a complete run.
            ImageBinder.setVisibilityFlag(viewBinding.tvScheduleDesc, true)
        } else if (animation == titleAnim) {
            startSecondGroupAnim()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // Left blank intentionally
    }

    override fun onAnimationStart(animation: Animation?) {
        // Left blank intentionally
    }

    /**
     * Hides every group and detaches all listeners, so an animation ending afterwards cannot
     * advance the chain. onResume then replays the sequence from the heading.
     */
    override fun onPause() {
        super.onPause()
        // The heading sits outside the three groups, so its title animation is cleared on its own.
        viewBinding.mHeading.clearAnimation()
        ImageBinder.setVisibilityFlag(viewBinding.tvScheduleDesc, false)
        hideSecondGroup()
        hideFirstGroup()
        hideThirdGroup()
        titleAnim?.setAnimationListener(null)
        slideUpAnimA?.setAnimationListener(null)
        slideUpAnimB?.setAnimationListener(null)
        slideUpAnimC?.setAnimationListener(null)
    }

    override fun onResume() {
        super.onResume()
        // startAnimation only schedules the animation for the next frame, so setting the listener
        // right after still catches its end.
        titleAnim?.let {
            viewBinding.mHeading.startAnimation(it)
            it.setAnimationListener(this)
        }
        // These listeners were removed in onPause; without reattaching them, the chain would stop
        // at whichever step's animation lacks one.
        slideUpAnimA?.setAnimationListener(this)
        slideUpAnimB?.setAnimationListener(this)
        slideUpAnimC?.setAnimationListener(this)
    }

    /**
     * Runs first after the heading, despite its name.
     */
    private fun startSecondGroupAnim() {
        slideUpAnimA?.let {
            showSecondGroup(it)
        }
    }

    private fun startFirstGroupAnim() {
        slideUpAnimB?.let {
            showFirstGroup(it)
        }
    }

    private fun startThirdGroupAnim() {
        slideUpAnimC?.let {
            showThirdGroup(it)
        }
    }

    private fun showFirstGroup(animation: Animation) {
        // The group is made VISIBLE first because onPause left it GONE, and the slide would
        // otherwise run on hidden views.
        viewBinding.mGroupFeature.visibility = View.VISIBLE
        viewBinding.mIconOne.startAnimation(animation)
        viewBinding.mTitleOne.startAnimation(animation)
        viewBinding.mDescOne.startAnimation(animation)
    }

    private fun hideFirstGroup() {
        // Clearing stops a slide still in progress, so it cannot finish while the group is hidden.
        viewBinding.mGroupFeature.visibility = View.GONE
        viewBinding.mIconOne.clearAnimation()
        viewBinding.mTitleOne.clearAnimation()
        viewBinding.mDescOne.clearAnimation()
    }

    private fun showSecondGroup(animation: Animation) {
        viewBinding.mGroupLeft.visibility = View.VISIBLE
        viewBinding.mIconTwo.startAnimation(animation)
        viewBinding.mTitleTwo.startAnimation(animation)
        viewBinding.mDescTwo.startAnimation(animation)
    }

    private fun hideSecondGroup() {
        viewBinding.mGroupLeft.visibility = View.GONE
        viewBinding.mIconTwo.clearAnimation()
        viewBinding.mTitleTwo.clearAnimation()
        viewBinding.mDescTwo.clearAnimation()
    }

    private fun showThirdGroup(animation: Animation) {
        viewBinding.mGroupThird.visibility = View.VISIBLE
        viewBinding.mIconThree.startAnimation(animation)
        viewBinding.mTitleThree.startAnimation(animation)
        viewBinding.mDescThree.startAnimation(animation)
    }

    private fun hideThirdGroup() {
        viewBinding.mGroupThird.visibility = View.GONE
        viewBinding.mIconThree.clearAnimation()
        viewBinding.mTitleThree.clearAnimation()
        viewBinding.mDescThree.clearAnimation()
    }
}
