package com.jalnelin.android.functionalities.quotes.adapters

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalnelin.android.R
import com.jalnelin.android.databinding.QuoteItemBinding
import com.jalnelin.android.firestore.models.user_data.QuoteModel
import com.jalnelin.android.functionalities.books_selection.BookChapterExplorationActivity
import com.jalnelin.android.functionalities.books_selection.BookDetailsFragment
import com.jalnelin.android.functionalities.habit_exploration.BookHabitsExplorationActivity
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.functionalities.quotes.logic.QuoteFunctions
import com.jalnelin.android.functionalities.quotes.logic.QuotesLogic
import com.jalnelin.android.functionalities.quotes.models.QuoteBookModel
import com.jalnelin.android.functionalities.quotes.note.AddEditQuoteNoteActivity
import com.jalnelin.android.functionalities.quotes.ui.QuoteItemSettingView
import com.jalnelin.android.functionalities.quotes.view_model.QuotesViewModel
import com.jalnelin.android.utils.book.BookUtils

/**
 * Adapter class for managing and displaying a list of quotes in a RecyclerView.
 *
 * @param activity The MainUserActivity.
 * @param addNoteLauncher Launcher used to add a note to a quote.
 * @param quotesViewModel View model used to delete quotes.
 * @param onDeleteNoteClick Use case for deleting a note.
 */
class QuoteListAdapter(
    private val activity: MainUserActivity,
    private val addNoteLauncher: ActivityResultLauncher<Intent>,
    private val quotesViewModel: QuotesViewModel,
    var onDeleteNoteClick: (String) -> Unit,
) : RecyclerView.Adapter<QuoteListAdapter.ViewHolder>() {

    private var quotes = mutableListOf<QuoteBookModel>()

    /**
     * Updates the list of quotes in the adapter, if the new list is different from the current one.
     *
     * @param newQuotes The new list of quotes to update.
     */
    fun updateQuotes(newQuotes: MutableList<QuoteBookModel>) {
        // The list reference is kept rather than copied, so later removals in removeAt also change
        // the list the caller passed in. When the contents match the current list, nothing is
        // replaced and no rebind happens.
        if (!QuoteFunctions.quoteListsEqual(quotes, newQuotes)) {
            quotes = newQuotes
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.quote_item, parent, false)
        return ViewHolder(view, activity, addNoteLauncher)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The position is captured when the row is bound and handed to the settings popup, so it
        // is only correct until the list changes.
        holder.bind(
            quotes[position],
            ::removeAt,
            this::onEditNoteClick,
            onDeleteNoteClick,
            position
        )
    }

    override fun getItemCount(): Int {
        return quotes.size
    }

    /**
     * Handles the event when the 'Edit Note' option is clicked.
     */
    private fun onEditNoteClick(quoteId: String, note: String?) {
        val intent = Intent(activity, AddEditQuoteNoteActivity::class.java)
        intent.putExtra("QUOTE_ID", quoteId)
        intent.putExtra("QUOTE_NOTE", note)
        addNoteLauncher.launch(intent)
    }

    /**
     * Removes a quote from the list at the specified position.
     */
    protected fun removeAt(position: Int) {
        val deletedItem = this.quotes[position]
        // When the deleted quote heads a book group and the next quote belongs to that group, the
        // title moves to the next quote so the header is not lost. The itemCount - 1 check keeps
        // position + 1 in range when the last item is deleted.
        if (deletedItem.showBookTitle && position < itemCount - 1 && !this.quotes[position + 1].showBookTitle) {
            this.quotes[position + 1].showBookTitle = true
        }

        this.quotes.remove(deletedItem)
        // The second argument is read after the removal, so it is true only when the deleted quote
        // was the last one in the list.
        quotesViewModel.deleteQuote(deletedItem.quoteId, quotes.isEmpty())
        // Every row is rebound so that the positions captured by each row's click listeners match
        // the shortened list. An item-level notify would leave later rows holding old indexes.
        notifyDataSetChanged()
    }

    class ViewHolder(
        view: View,
        private val activity: MainUserActivity,
        private val addNoteLauncher: ActivityResultLauncher<Intent>,
    ) : RecyclerView.ViewHolder(view) {

        private val binding = QuoteItemBinding.bind(view)

        /**
         * Binds the provided quote data to the item view for the RecyclerView item.
         *
         * @param quoteBookModel The data model representing the details of the quote to be displayed in the view.
         * @param removeAt Action used to remove a quote at a specified position from the list.
         * @param onEditNoteClick The action used to edit an existing note for a quote based on its ID.
         * @param onDeleteNoteClick The action used to delete the note of a quote identified by its ID.
         * @param position The position of the quote within the list.
         */
        fun bind(
            quoteBookModel: QuoteBookModel,
            removeAt: (Int) -> Unit,
            onEditNoteClick: (String, String?) -> Unit,
            onDeleteNoteClick: (String) -> Unit,
            position: Int,
        ) {
            val quoteModel = quoteBookModel.quoteModel
            itemView.apply {
                setQuoteContent(quoteModel.content)
                setNoteForQuote(quoteModel.note, quoteBookModel.quoteId)
                setCardViewBackgroundColor(quoteModel.color)
                setBookCoverIfNeeded(quoteBookModel)
                setClickListener(
                    quoteBookModel, removeAt, onEditNoteClick, onDeleteNoteClick, position
                )
            }
        }

        /**
         * Sets the quote content.
         *
         * @param content The quote content.
         */
        private fun setQuoteContent(content: String?) {
            binding.quoteContentTv.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        }

        /**
         * Sets the background color of the card view based on the provided quote color.
         *
         * @param quoteColor The color to set as the background for the card view.
         */
        private fun setCardViewBackgroundColor(quoteColor: String?) {
            quoteColor?.let {
                val cardBackground = binding.cardPaddingView.background as GradientDrawable
                // Drawables inflated from the same resource share their state. Mutating first
                // keeps this card's color from showing up on other cards. A null color leaves the
                // background unchanged.
                cardBackground.mutate()
                cardBackground.setColor(
                    ContextCompat.getColor(
                        activity, QuotesLogic.getQuoteColor(it)
                    )
                )
            }
        }

        /**
         * Sets the book cover if needed.
         *
         * @param quoteBookModel The quote-book model.
         */
        private fun setBookCoverIfNeeded(quoteBookModel: QuoteBookModel) {
            val quote = quoteBookModel.quoteModel
            val bookId = quote.bookId
            // A book id of "-1" counts as no book, the same as null. The else branch is needed
            // because rows are recycled, and a row that earlier showed a title must hide it now.
            if (quoteBookModel.showBookTitle && bookId != null && bookId != "-1") {
                BookUtils.setBookTitleView(
                    activity, bookId, binding.bookCoverIv, binding.bookTitleTv, binding.titleBookLayout
                )
            } else binding.titleBookLayout.visibility = View.GONE
        }

        /**
         * Sets click listeners for the settings, card and book title views of the quote item.
         */
        private fun setClickListener(
            quoteBookModel: QuoteBookModel,
            removeAt: (Int) -> Unit,
            onEditNoteClick: (String, String?) -> Unit,
            onDeleteNoteClick: (String) -> Unit,
            position: Int,
        ) {
            val quote = quoteBookModel.quoteModel
            binding.apply {
                settingsLayout.setOnClickListener { view ->
                    QuoteItemSettingView.showPopup(
                        activity,
                        view,
                        quoteBookModel,
                        position,
                        removeAt,
                        onEditNoteClick,
                        onDeleteNoteClick
                    )
                }

                cardView.setOnClickListener { showQuoteSource(quote) }

                titleBookLayout.setOnClickListener {
                    BookUtils.showBook(
                        activity,
                        quote.bookId,
                        R.id.fragment_quotes_container
                    )
                }
            }
        }

        /**
         * Sets note for quote.
         *
         * @param note The quote note.
         */
        private fun setNoteForQuote(note: String?, quoteId: String) {
            // Listeners are set again on every bind so that they capture this quote's id and
            // current note, not those of a recycled row.
            binding.addNotePanel.setOnClickListener { onAddEditNoteClick(quoteId, note) }
            binding.noteTv.setOnClickListener { onAddEditNoteClick(quoteId, note) }
            // A null note shows the add option. Any non-null note, even an empty one, is shown as
            // a note.
            if (note != null) showNote(note) else showAddNoteOption()
        }

        /**
         * Shows a note for a quote.
         *
         * @param note The note to be displayed.
         */
        private fun showNote(note: String) {
            val textColorHex = R.color.textSecondary
            binding.apply {
                addNotePanel.visibility = View.VISIBLE

                addNoteTv.text = activity.getString(R.string.quote_note)
                addNoteTv.setTextColor(ContextCompat.getColor(activity, textColorHex))
                noteIv.setColorFilter(ContextCompat.getColor(activity, textColorHex))

                noteTv.text = note
                noteTv.visibility = View.VISIBLE
            }
        }

        /**
         * Displays the option to add a note for a quote.
         */
        private fun showAddNoteOption() {
            val textColorHex = R.color.buttonAlwaysMain
            binding.apply {
                addNotePanel.visibility = View.VISIBLE

                addNoteTv.setTextColor(
                    ContextCompat.getColor(activity, textColorHex)
                )
                addNoteTv.text = activity.getString(R.string.add_quote_note)
                // The note text is hidden here because a recycled row may still be showing an
                // earlier quote's note.
                noteTv.visibility = View.GONE
                noteIv.setColorFilter(ContextCompat.getColor(activity, textColorHex))
            }
        }

        /**
         * Handles the event when the 'Add/Edit Note' layout is clicked.
         */
        private fun onAddEditNoteClick(quoteId: String, note: String?) {
            val intent = Intent(activity, AddEditQuoteNoteActivity::class.java)
            intent.putExtra("QUOTE_ID", quoteId)
            intent.putExtra("QUOTE_NOTE", note)
            addNoteLauncher.launch(intent)
        }

        /**
         * Displays the source of a quote based on the provided data model.
         */
        private fun showQuoteSource(quote: QuoteModel) {
            val elementId = quote.bookId
            val chapterId = quote.chapterId
            val habitId = quote.habitId

            // The checks run in order: habit first, then chapter, then book. A habit or chapter
            // alone does nothing unless bookId is also set. When bookId is null, a click has no
            // effect.
            if (elementId != null && habitId != null) {
                startHabitActivity(habitId)
            } else if (elementId != null && chapterId != null) {
                startChapterActivity(elementId, chapterId)
            } else if (elementId != null) {
                startBookDetailsFragment(elementId)
            }
        }

        /**
         * Starts a BookDetailsFragment to display detailed information about a book.
         */
        private fun startBookDetailsFragment(bookId: String) {
            val bundle = Bundle().apply { putString("extra.book.id", bookId) }
            val fragment = BookDetailsFragment.newInstance().apply { arguments = bundle }
            activity.supportFragmentManager.beginTransaction().apply {
                // The fragment goes into the quotes container and is added to the back stack, so
                // pressing back returns to the quote list.
                replace(R.id.fragment_quotes_container, fragment)
                addToBackStack(null)
                commit()
            }
        }

        /**
         * Starts a chapter activity based on the provided elementId and chapterId.
         */
        private fun startChapterActivity(elementId: String, chapterId: String) {
            val intent = Intent(activity, BookChapterExplorationActivity::class.java).apply {
                putExtra("EXTRA_BOOK_ID", elementId)
                putExtra("EXTRA_CHAPTER_ID", chapterId)
            }
            activity.startActivity(intent)
        }

        /**
         * Starts the habit exploration activity to display details of the selected habit.
         */
        private fun startHabitActivity(habitId: String) {
            val intent = Intent(
                activity, BookHabitsExplorationActivity::class.java
            ).apply {
                // The array holds only this habit, and the same id is passed as the one to swap
                // to.
                putExtra("extra.habit.id.array", arrayOf(habitId))
                putExtra("extra.swap.habit.id", habitId)
                putExtra("EXTRA_IS_ALWAYS_AVAILABLE", true)
            }
            activity.startActivity(intent)
        }
    }
}
