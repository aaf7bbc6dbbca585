/*
 * Shows trend strings as tappable cells inflated from trend_cell. Each cell's tag holds its trend
 * text, so the single click listener given at construction can read which trend was tapped from
 * the view it receives.
 */
package com.jalnelin.android.functionalities.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnelin.android.R

class TrendsAdapter(private val trends: List<String>, private val mOnClickListener: View.OnClickListener?) : RecyclerView.Adapter<TrendsAdapter.TrendCardHolder>() {
    class TrendCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var trend: TextView = itemView.findViewById(R.id.trend)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendCardHolder {
        val view: View = createBookCardView(parent)
        return TrendCardHolder(view)
    }

    override fun onBindViewHolder(holder: TrendCardHolder, position: Int) {
        fillTrend(holder, trends[position])
    }

    override fun getItemCount(): Int {
        return trends.size
    }

    private fun createBookCardView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.trend_cell, parent, false)
        // The listener is attached once per created view, not on each bind; with a null listener
        // the cells are not clickable.
        if (mOnClickListener != null) {
            view.setOnClickListener { view1 ->
                mOnClickListener.onClick(view1)
            }
        }
        return view
    }

    private fun fillTrend(trendView: TrendCardHolder, trend: String) {
        // The tag is rewritten on every bind, so a reused cell always reports the trend it
        // currently shows.
        trendView.itemView.tag = trend
        trendView.trend.text = trend
    }
}
