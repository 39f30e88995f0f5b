/*
 * A horizontal row of CircleSelectorView dots, one per ViewPager2 page, with the first dot marked
 * as selected. setPageListeners must be called once the pager has its adapter; it sizes the row
 * and hooks in a page callback and a page transformer. The callback keeps previousPageIndex,
 * scrollState and newPageIndex up to date during a swipe. The transformer posts moveDots 20 ms
 * later, and moveDots shifts the selected dot and its neighbour by translationX in proportion to
 * how far the page has moved.
 */
package zalteria.dass.lockmeout.presentation.ui.customview

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.ceil
import logging.TagLogger
import app.styles.StyleableIds
import zalteria.dass.lockmeout.R
import app.ui.widget.CircleSelectorView

class DotsViewpagerIndicator
    (
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    // Used when the pager has no adapter at call time.
    private val defaultDotCount = 2
    private var dotCount = defaultDotCount
    private var selectedColor = ContextCompat.getColor(context, R.color.white)
    private var unselectedColor = ContextCompat.getColor(context, R.color.color_primary)
    private var selectedDotIndex = 0
    // The page the pager last settled on, which is set when the scroll offset returns to 0.
    private var previousPageIndex = 0 // currently active index
    private var scrollState = 0 // 0 = idle, 1 = moving to next page, 2 = moving to previous page
    private var indicatorPaint: Paint
    private val simpleClassName = this::class.java.simpleName

    init {
        indicatorPaint = Paint().apply {
            color = unselectedColor;
            style = Paint.Style.STROKE;
            strokeWidth = 4f;
        }
        // Without an attribute set, both colors keep their defaults of white and color_primary.
        attrs?.let { initAttributes(it) }
    }

    // Dots in page order, so the dot at index i belongs to page i.
    private val listDots = ArrayList<CircleSelectorView>()


    private fun createDot(hasSelected: Boolean): CircleSelectorView {
        val view = CircleSelectorView(context)
        view.hasUserSelected = hasSelected
        return view
    }

    private fun initAttributes(attr: AttributeSet) {
        // Reads only this view's styleable with no default style attribute or resource; the typed
        // array is recycled once the loop ends.
        val typedArray = context.theme.obtainStyledAttributes(
            attr,
            StyleableIds.DotsViewpagerIndicator,
            0,
            0
        )

        typedArray.run {
            val count = this.indexCount
            // Loops only over the attributes actually set in XML; any color left out keeps its
            // default.
            repeat(count) {
                val index = this.getIndex(it)
                when (index) {
                    R.styleable.DotsViewpagerIndicator_dotsSelectedColor -> {
                        selectedColor =
                            getColor(
                                index,
                                ContextCompat.getColor(context, R.color.white)
                            )
                    }
                    R.styleable.DotsViewpagerIndicator_dotsUnselectedColor -> {
                        unselectedColor = getColor(
                            index,
                            ContextCompat.getColor(context, R.color.color_primary)
                        )
                    }
                }
            }
        }
        typedArray.recycle()
    }


    private fun addDots() {
        // For 3 pages this adds one selected dot and two unselected ones, appended after any dots
        // already in the list.
        listDots.add(createDot(true));
        repeat(dotCount - 1) {
            listDots.add(createDot(false))
        }
        repeat(listDots.size) {
            // A dot already attached is removed first, because addView throws when the child
            // already has a parent.
            if (indexOfChild(listDots[it]) != -1) {
                removeView(listDots[it])
            }
            addView(listDots[it])
        }
    }

    private fun moveDots(percentageMoved: Float) {
        val itemCount = dotCount
        // Example: width 600 with 3 dots gives itemWidth 100, moveBy 200, and at 0.5 moved (50
        // percent) a distance of ceil(200 / 100f * 50) = 100.
        val itemWidth = width / (dotCount * 2)

        val moveDistance = itemWidth * 3
        val moveBy = abs(itemWidth - moveDistance)

        val calculatedDistance = ceil(moveBy / 100f * (percentageMoved * 100).toInt())

        // Bounds are checked against dotCount, so only the index of a dot passes the check.
        if (previousPageIndex < 0 || previousPageIndex >= itemCount) {
            return
        }
        // A newPageIndex of -1 means no target page is known yet, so nothing moves.
        if (newPageIndex < 0 || newPageIndex >= itemCount) {
            return
        }
        val currentDotView = listDots[previousPageIndex]
        val selectedDotView = listDots[selectedDotIndex]
        val nextDotView = listDots[newPageIndex]

        when (scrollState) {
            0 -> {
                TagLogger.withTag(simpleClassName).log("Moving NONE");
            };
            1 -> {
                // Forward swipe: with itemWidth 100, target page 1 and distance 100, the selected
                // dot sits at 100 * 0 + 100 = 100, and the next dot moves by -100.
                selectedDotView.translationX =
                    itemWidth * (newPageIndex + (newPageIndex - 2)) + calculatedDistance;

                nextDotView.translationX = -calculatedDistance
            };
            2 -> {
                // Backward swipe uses the page being left: leaving page 1 gives 100 * 0 plus the
                // distance.
                selectedDotView.translationX =
                    itemWidth * (previousPageIndex + (previousPageIndex - 2)) + calculatedDistance
                currentDotView.translationX = -calculatedDistance
            };
        }
    }


    // Created on the first page transform; posting on the main looper keeps moveDots on the UI
    // thread.
    private val animHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    // -1 means no target page; it is reset when the pager settles.
    private var newPageIndex = -1

    private fun setPageChangeCallback(viewPagerView: ViewPager2) {
        viewPagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // In the first callback after idle, a position equal to the settled page means the
                // swipe goes forward, and any other position means it goes back. The neighbour is
                // only a guess when onPageSelected has not set the target yet.
                if (scrollState == 0 && previousPageIndex == position) {
                    scrollState = 1
                    if (newPageIndex == -1)
                        newPageIndex = previousPageIndex + 1;
                } else if (scrollState == 0) {
                    scrollState = 2
                    if (newPageIndex == -1)
                        newPageIndex = previousPageIndex - 1;
                }

                // An offset of 0 means the pager has settled, so the tracking state is reset for
                // the next swipe.
                if (positionOffset == 0f) {
                    previousPageIndex = position
                    scrollState = 0
                    newPageIndex = -1
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // May fire before the pager settles, and its position replaces the guessed
                // neighbour as the target.
                newPageIndex = position
                TagLogger.withTag(simpleClassName).log("PageSelected : $position");
            }
        })
    }

    private fun setTranslation(viewPagerView: ViewPager2) {
        // Only a page at positions from -1 up to 0, meaning it is sliding off to the left, moves
        // the dots; the absolute value gives the fraction moved.
        viewPagerView.setPageTransformer { _, position ->
            if (position >= -1 && position < 0) {
                animHandler.postDelayed({
                    moveDots(abs(position))
                }, 20)
            }
        }
    }

    fun setPageListeners(pager2: ViewPager2) {
        // Reads the adapter count only once, so the adapter must be set before this call.
        dotCount = pager2.adapter?.itemCount ?: defaultDotCount
        addDots()
        setTranslation(pager2);
        setPageChangeCallback(pager2);
    }
}
