package com.jalnelin.android.functionalities.view.SwipeableRecyclerView

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows are swiped left to delete; dragging is off. Subclasses handle the swipe in onSwiped.
 */
abstract class SwipeToDeleteCallback(protected val context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false
}
