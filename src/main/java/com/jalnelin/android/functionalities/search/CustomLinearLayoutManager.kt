package com.jalnelin.android.functionalities.search

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Linear layout manager for the search lists, whose adapters swap whole lists: predictive item
 * animations are off, so a swap during a layout pass does not meet stale positions.
 */
class CustomLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun supportsPredictiveItemAnimations() = false
}
