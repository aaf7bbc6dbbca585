/*
 * Keeps a ViewPager2 as tall as its selected page. After each selection it measures that page at
 * the pager's width and animates the pager's layout height toward the result. One animator field
 * is shared, so a new selection cancels the running animation.
 */
package com.jalnelin.android.utils.view

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Animates the pager's height to the height of the page that is selected. */
class ViewPager2ViewHeightAnimator {
    private var animator: ValueAnimator? = null

    fun setViewPager2(viewPager2: ViewPager2) {
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Deferred to a later main-thread pass instead of running inside the selection
                // callback.
                viewPager2.post { animateToPage(viewPager2, position) }
            }
        })
    }

    private fun animateToPage(viewPager2: ViewPager2, position: Int) {
        // ViewPager2's first child is expected to be its RecyclerView. If it isn't, or the page
        // has no view yet, nothing is animated.
        val recyclerView = viewPager2.getChildAt(0) as? RecyclerView ?: return
        val page = recyclerView.layoutManager?.findViewByPosition(position) ?: return
        // An exact width and an unlimited height make measuredHeight the page's natural content
        // height.
        page.measure(
            View.MeasureSpec.makeMeasureSpec(viewPager2.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val from = viewPager2.height
        val to = page.measuredHeight
        if (from == to) return
        // Cancelled first so two animations never fight over the height.
        animator?.cancel()
        animator = ValueAnimator.ofInt(from, to).apply {
            addUpdateListener {
                // Assigning layoutParams again each frame requests a new layout at the animated
                // height.
                viewPager2.layoutParams = viewPager2.layoutParams.apply { height = it.animatedValue as Int }
            }
            start()
        }
    }
}
