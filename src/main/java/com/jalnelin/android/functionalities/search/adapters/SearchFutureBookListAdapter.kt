/*
 * Lists future books found by search, each card showing a shortened title, the author, a cover
 * loaded through Glide and a vote toggle with a counter. At bind time the vote state comes from
 * userVotes if the user changed it in this adapter, and from the server's votedByUser otherwise. A
 * tap flips the layout at once, logs the event, records the new state and saves it through
 * FutureBooksFunctions.setBookIsVoted. The toggle stays disabled until the save's callback puts a
 * click listener back. The book id travels from binding to the click handler in the card's
 * itemView tag.
 */
package com.jalnelin.android.functionalities.search.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.functionalities.search.future_book.FutureBooksFunctions
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.service.search.pojo.SearchFutureBook
import com.jalnelin.android.utils.book.BookUtils

class SearchFutureBookListAdapter(private val activity: AbstractJalneLinActivity, searchFutureBooks: List<SearchFutureBook>?) : RecyclerView.Adapter<SearchFutureBookListAdapter.SearchFutureBookListHolder>() {
    class SearchFutureBookListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.bookCover)
        val title: TextView = itemView.findViewById(R.id.book_title_tv)
        val author: TextView = itemView.findViewById(R.id.book_author_tv)
        val votingLayout: LinearLayout = itemView.findViewById(R.id.voting_layout)
        val voteButton: ImageView = itemView.findViewById(R.id.vote_iv)
        val voteCounter: TextView = itemView.findViewById(R.id.vote_counter_tv)
    }

    /**
     * A null list becomes an empty one, giving zero rows.
     */
    private var futureBooks: List<SearchFutureBook> = searchFutureBooks ?: ArrayList()

    // Vote state chosen by the user in this adapter, keyed by book id, so rebinding shows it.
    private val userVotes = HashMap<String, Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFutureBookListHolder {
        return SearchFutureBookListHolder(createBookCardView(parent))
    }

    private fun createBookCardView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_book_item, parent, false)

        return view
    }

    override fun onBindViewHolder(holder: SearchFutureBookListHolder, position: Int) {
        // Marking the holder non-recyclable stops RecyclerView from reusing it for another
        // position, so each holder keeps the listeners set on it.
        holder.setIsRecyclable(false)
        fillBookCard(holder, futureBooks[position].id, futureBooks[position])
    }

    private fun fillBookCard(holder: SearchFutureBookListHolder, id: String, futureBook: SearchFutureBook) {
        // onVoteClick reads the book id back from this tag as a String, so the tag is set before
        // the voting row becomes clickable.
        holder.itemView.tag = id
        holder.title.text = BookUtils.getBookShortTitle(futureBook.title)
        holder.author.text = futureBook.author
        downloadImage(holder.itemView.context, holder.imageView, futureBook.cover)
        initVoting(holder, futureBook)
    }

    private fun downloadImage(context: Context, bookCover: ImageView, coverUrl: String?) {
        Glide.with(context).load(coverUrl).apply(
            RequestOptions().placeholder(R.drawable.book_default_cover).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        )
            .centerInside()
            .into(bookCover)
    }

    private fun initVoting(holder: SearchFutureBookListHolder, futureBook: SearchFutureBook) {
        val votes: Long = futureBook.votes
        // A local choice wins over the server flag. For example, if votedByUser is true but the
        // user unvoted here, this gives false and the unvoted layout is shown.
        val isVoted: Boolean = userVotes[futureBook.id] ?: futureBook.votedByUser
        if (isVoted) {
            setVotedLayout(holder, votes)
        } else {
            setToVoteLayout(holder, votes)
        }
        // Captures the vote state as it was at bind time. After each save, onVoteClick swaps this
        // listener for one holding the toggled state.
        holder.votingLayout.setOnClickListener { view ->
            onVoteClick(view, isVoted, holder, votes)
        }
        // The voting row is made visible only after its state and listener are in place.
        holder.votingLayout.visibility = View.VISIBLE
    }

    /**
     * In the unvoted state the counter shows the count exactly as given.
     */
    private fun setToVoteLayout(holder: SearchFutureBookListHolder, votes: Long) {
        holder.voteButton.setImageResource(R.drawable.ic_vote)
        holder.voteCounter.text = votes.toString()
        holder.voteCounter.setTextColor(
            ContextCompat.getColor(
                holder.voteCounter.context, R.color.mail_blue_75
            )
        )
    }

    private fun setVotedLayout(holder: SearchFutureBookListHolder, votes: Long) {
        holder.voteButton.setImageResource(R.drawable.ic_voted)
        // The voted state shows one more than the given count. With votes at 12, this shows 13 and
        // setToVoteLayout shows 12, so toggling alternates between the two.
        holder.voteCounter.text = (votes + 1).toString()
        holder.voteCounter.setTextColor(
            ContextCompat.getColor(
                holder.voteCounter.context, R.color.mainSuccess
            )
        )
    }

    private fun onVoteClick(voteButton: View, isVoted: Boolean, holder: SearchFutureBookListHolder, votes: Long) {
        // Removing the listener first ignores further taps until the save completes, so one click
        // leads to one save.
        voteButton.setOnClickListener(null)

        val s: String = holder.itemView.tag as String
        // Storing the toggled state means a later rebind of this row shows the user's choice
        // instead of the list's votedByUser value.
        userVotes[s] = !isVoted
        val logger: EventLogger = EventFactory.createEventLogger(activity)
        // isVoted is the state before the tap, so true means this tap removes the vote and logs an
        // unvote.
        if (isVoted) {
            logger.logUnvotedFutureBook(activity.uuid, s)
            setToVoteLayout(holder, votes)
        } else {
            logger.logVotedOnFutureBook(activity.uuid, s)
            setVotedLayout(holder, votes)
        }
        // Re-enable the button once the vote state has been saved, toggled for the next click
        FutureBooksFunctions.setBookIsVoted(s, {
            // votes stays the original count from the list, so later toggles keep showing either
            // votes or votes + 1 and never drift further.
            voteButton.setOnClickListener { view -> onVoteClick(view, !isVoted, holder, votes) }
        }, !isVoted)
    }

    override fun getItemCount(): Int {
        return futureBooks.size
    }

    /**
     * userVotes is kept across list replacements, so choices made earlier still override
     * votedByUser for any book with the same id.
     */
    fun setFutureBooks(searchFutureBooks: List<SearchFutureBook>) {
        futureBooks = searchFutureBooks
        notifyDataSetChanged()
    }
}
