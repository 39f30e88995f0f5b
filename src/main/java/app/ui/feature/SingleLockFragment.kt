/*
 * Plays a chained entrance on the single-lock screen: the heading's text animation, then the One
 * group sliding up, then the Two group. A feature animation plays on mFeatureOne and mFeatureTwo
 * as each slide ends, and at the end the host activity is asked to show its controls. Each step
 * starts from onAnimationEnd of the previous one, so the lazy animation instances are the shared
 * state that links them. onResume starts the heading and attaches the listeners; onPause stops and
 * hides everything and detaches them, so each resume replays from the start.
 */
package app.ui.feature

import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import app.databinding.ScheduleHeaderBinding
import app.factory.ActionListener
import devicelock.SingleLockViewModel
import presentation.ui.baseclasses.BaseFragment
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R

class SingleLockFragment : BaseFragment<ScheduleHeaderBinding, SingleLockViewModel>(
    R.layout.fragment_single_lock_feature,
), AnimationListener {
    override fun getViewModelClass(): Class<SingleLockViewModel> = SingleLockViewModel::class.java
    override fun getBindingVariable(): Int = BR.viewModel

    /**
     * featureAnim never gets a listener, so it only plays and never advances the chain.
     */
    private val featureAnim: Animation? by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.feature_anim) } }

    private val textAnim: Animation? by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.feature_text_anim) } }

    /**
     * Separate lazy instances let onAnimationEnd tell A and B apart even though they share a
     * resource. A null context is cached, and it permanently skips that step.
     */
    private val slideUpAnimA: Animation? by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.feature_anim_slide_up) } }

    private val slideUpAnimB: Animation? by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.feature_anim_slide_up) } }

    override fun onAnimationEnd(animation: Animation?) {
        // A has finished on the One views: play the feature animation on feature one and move on
        // to the Two group.
        if (animation == slideUpAnimA) {
            featureAnim?.let {
                viewBinding.mFeatureOne.startAnimation(it)
            }
            startSecondGroupAnim()
        } else if (animation == slideUpAnimB) {
            // B ending is the last step: play the feature animation on feature two, then ask the
            // host to show its controls; as? skips that call when the activity is not an
            // ActionListener.
            featureAnim?.let {
                viewBinding.mFeatureTwo.startAnimation(it)
            }
            (activity as? ActionListener)?.setControlsVisible(true)
        } else {
            // Only textAnim, A and B ever get this listener, so this branch in practice handles
            // the heading's end and starts the One group.
            startFirstGroupAnim()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // Left blank intentionally
    }

    override fun onAnimationStart(animation: Animation?) {
        // Left blank intentionally
    }

    /**
     * Resets every view to hidden and detaches the listeners, so a late end callback cannot
     * advance the chain. onResume restarts it from the heading.
     */
    override fun onPause() {
        super.onPause()
        // The feature and heading views sit outside both groups, so they are cleared separately.
        viewBinding.mFeatureOne.clearAnimation()
        viewBinding.mFeatureTwo.clearAnimation()
        viewBinding.mHeading.clearAnimation()
        hideFirstGroup()
        hideSecondGroup()
        textAnim?.setAnimationListener(null)
        slideUpAnimA?.setAnimationListener(null)
        slideUpAnimB?.setAnimationListener(null)
    }

    override fun onResume() {
        super.onResume()
        // The listener is set just after startAnimation, which only schedules the start for the
        // next frame, so the end is still reported.
        textAnim?.let {
            viewBinding.mHeading.startAnimation(it)
            it.setAnimationListener(this)
        }
        // Reattaches what onPause removed; a missing listener would stop the chain at that step.
        slideUpAnimA?.setAnimationListener(this)
        slideUpAnimB?.setAnimationListener(this)
    }

    private fun startSecondGroupAnim() {
        slideUpAnimB?.let {
            showSecondGroup(it)
        }
    }

    private fun startFirstGroupAnim() {
        slideUpAnimA?.let {
            showFirstGroup(it)

        }
    }

    private fun showFirstGroup(animation: Animation) {
        // Made VISIBLE before the slides start, because onPause left the group GONE.
        viewBinding.mGroupOne.visibility = View.VISIBLE
        viewBinding.mIconOne.startAnimation(animation)
        viewBinding.mLabelOne.startAnimation(animation)
        viewBinding.mImageOne.startAnimation(animation)
        viewBinding.mDescOne.startAnimation(animation)
        viewBinding.mTitleOne.startAnimation(animation)
    }

    private fun hideFirstGroup() {
        viewBinding.mGroupOne.visibility = View.GONE
        viewBinding.mIconOne.clearAnimation()
        viewBinding.mImageOne.clearAnimation()
        viewBinding.mDescOne.clearAnimation()
        viewBinding.mTitleOne.clearAnimation()
        viewBinding.mLabelOne.clearAnimation()
    }

    private fun showSecondGroup(animation: Animation) {
        viewBinding.mGroupTwo.visibility = View.VISIBLE
        viewBinding.mIconTwo.startAnimation(animation)
        viewBinding.mExtraIconTwo.startAnimation(animation)
        viewBinding.mImageTwo.startAnimation(animation)
        viewBinding.mDescTwo.startAnimation(animation)
        viewBinding.mTitleTwo.startAnimation(animation)
        viewBinding.mLabelTwo.startAnimation(animation)
    }

    private fun hideSecondGroup() {
        viewBinding.mGroupTwo.visibility = View.GONE
        viewBinding.mIconTwo.clearAnimation()
        viewBinding.mExtraIconTwo.clearAnimation()
        viewBinding.mImageTwo.clearAnimation()
        viewBinding.mDescTwo.clearAnimation()
        viewBinding.mTitleTwo.clearAnimation()
        viewBinding.mLabelTwo.clearAnimation()
    }

    /**
     * This inherited hook needs no response in this screen.
     */
    protected override fun onAdminActivated() {
        // Left blank intentionally
    }
}
