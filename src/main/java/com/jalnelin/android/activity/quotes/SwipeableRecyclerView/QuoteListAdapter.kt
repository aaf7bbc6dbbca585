/*
 * Feeds a RecyclerView with quotes. updateQuotes replaces the backing list and redraws every row,
 * and onBindViewHolder hands each quote to a ViewHolder, which inflates quote_item and fills in
 * the title and an HTML book line. removeAt drops one row from the local list, asks the view model
 * to delete that quote, and animates the removal. All of these calls read and change the same
 * list, so its positions must match what is on screen.
 */
package com.jalnelin.android.activity.quotes.SwipeableRecyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalnelin.android.R
import com.jalnelin.android.activity.habit_summary.MainUserActivity
import com.jalnelin.android.activity.quotes.QuotesLogic
import com.jalnelin.android.activity.quotes.QuotesViewModel
import com.jalnelin.android.database.entity.Quote

import org.sufficientlysecure.htmltextview.HtmlTextView

class QuoteListAdapter(private val activity: MainUserActivity) : RecyclerView.Adapter<QuoteListAdapter.ViewHolder>() {

    private var quotes: MutableList<Quote> = mutableListOf()

    fun updateQuotes(quotes: List<Quote>){
        // Copies the input into a new mutable list, so removeAt can edit it without changing the
        // caller's list.
        this.quotes = quotes.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(parent,activity)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(quotes[position])
    }

    override fun getItemCount(): Int {
        return quotes.size
    }

    fun removeAt(position: Int, viewModel: QuotesViewModel) {
        val quote = quotes[position]
        quotes.removeAt(position)
        // The flag is computed after the local removal, so deleting the only remaining quote
        // passes true and any other removal passes false.
        viewModel.deleteQuote(quote,quotes.isEmpty())
        notifyItemRemoved(position)
    }

    class ViewHolder(parent: ViewGroup, private val activity: MainUserActivity) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.quote_item, parent, false)) {

        fun bind(quote: Quote) {


            val title = itemView.findViewById<TextView>(R.id.quote_title)
            title.text = quote.title

            val htmlText = itemView.findViewById<HtmlTextView>(R.id.quote_book_name)
            htmlText.setHtml(QuotesLogic.getBookTitle(activity,quote.sourceBook))
        }

    }
}
