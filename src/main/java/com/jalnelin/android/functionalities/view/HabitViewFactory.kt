/*
 * Builds the detail page for one habit. It inflates a layout, fills the title, how-to and
 * description from HTML, and returns the view at once. Three background loads then update that
 * same view on the main thread: one decides whether the daily-focus button shows, one colors the
 * user's saved quotes in the text, and one fills the book reference. Selection action modes and
 * click handlers need the hosting activity, found by walking the view's context chain. That lookup
 * throws when the chain holds no AbstractJalneLinActivity.
 */
package com.jalnelin.android.functionalities.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.blure.complexview.ComplexView
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.models.user_data.QuoteModel
import com.jalnelin.android.functionalities.daily_focus.ui.AddDailyFocusActivity
import com.jalnelin.android.functionalities.habit_exploration.BookHabitsExplorationActivity
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.utils.HTML.StringUtils
import com.jalnelin.android.utils.book.BookUtils
import com.jalnelin.android.utils.view.TextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds no state; every call works only on the views, habit and callbacks passed in.
 */
object HabitViewFactory {

    fun createHabitDetailsView(
        context: Context,
        parent: ViewGroup?,
        habit: Habit,
        addNoteActivityResultLauncher: ActivityResultLauncher<Intent>,
        refreshViewPager: () -> Unit
    ): View {
        // With attachToRoot false the view gets the parent's layout params but is not added to it;
        // the caller adds it.
        val view = LayoutInflater.from(context).inflate(R.layout.habit_view, parent, false)
        fillHabitViewDetails(context, view, habit, addNoteActivityResultLauncher, refreshViewPager)
        return view
    }

    private fun fillHabitViewDetails(
        context: Context,
        habitView: View,
        habit: Habit,
        addNoteActivityResultLauncher: ActivityResultLauncher<Intent>,
        refreshViewPager: () -> Unit
    ) {

        val topTitle = habitView.findViewById<TextView>(R.id.habitTopTitle)
        topTitle.setText(habit.title)

        val habitId = habit.id
        // The listener is set now, but the button's visibility is settled later, when the user
        // data arrives.
        setVisibilityOfDailyFocusButtons(habitId, habitView)
        habitView.findViewById<View>(R.id.create_habit).setOnClickListener { v -> onCreateHabitClick(v, habitId) }

        val bookId = habit.bookId

        val whatToDo = habitView.findViewById<TextView>(R.id.how_to_tv)
        val habitDescription = habitView.findViewById<TextView>(R.id.habitDescription)

        // A missing how-to hides only its label; the how-to text view itself stays, empty.
        if (habit.howto != null) {
            whatToDo.setText(StringUtils.fromHtml(cleanHtml(habit.howto)))
        } else {
            val explanationLabelForHowTo = habitView.findViewById<View>(R.id.action_steps_tv)
            explanationLabelForHowTo.visibility = View.GONE
        }

        if (habit.description != null) {
            // Newlines and tabs are stripped before HTML parsing, as cleanHtml does for the
            // how-to.
            habitDescription.setText(StringUtils.fromHtml(habit.description!!.replace("[\n\t]".toRegex(), "")))
        } else {
            val explanationLabelForDescription = habitView.findViewById<View>(R.id.habitExplanation)
            explanationLabelForDescription.visibility = View.GONE
            val explanationView = habitView.findViewById<View>(R.id.explanation_tv)
            explanationView.visibility = View.GONE
        }

        // Both views get the selection mode, even when their text is null and their labels are
        // hidden.
        setCustomTextSelectingForView(
            bookId,
            habitId,
            addNoteActivityResultLauncher,
            refreshViewPager,
            listOf(whatToDo, habitDescription)
        )

        // Runs after both texts are set above, so the quote coloring, which arrives later on the
        // main thread, works on the filled text.
        findQuotesForHabit(context, whatToDo, habitDescription, habit.id)
        setReferenceToBook(context, habit.bookId, habitView)

        //hide the topImageView from the viewPager
        val topImageView = habitView.findViewById<ImageView>(R.id.topBarImageView)
        topImageView.visibility = View.GONE

        val referenceComplexView = habitView.findViewById<ComplexView>(R.id.book_reference_complex_view)
        // The click opens the book even before the async lookup has filled in the title and
        // author.
        referenceComplexView.setOnClickListener { v -> onClickBookTitleView(context, habit.bookId) }
    }

    private fun setCustomTextSelectingForView(
        bookId: String,
        habitId: String,
        addNoteActivityResultLauncher: ActivityResultLauncher<Intent>,
        refreshViewPager: () -> Unit,
        viewWithText: List<TextView>
    ) {
        // Each text view gets its own parameter object, all sharing the same book, habit, launcher
        // and refresh callback.
        for (view in viewWithText) {
            // This throws if the text view is not hosted in an AbstractJalneLinActivity.
            val customTextSelectingParam = CustomTextSelectingActionMode.CustomTextSelectingParameters(getActivity(view) as Activity,bookId,
                null,
                habitId,
                view,
                addNoteActivityResultLauncher,
                refreshViewPager)
            CustomTextSelectingActionMode.getUserDataAndSetCustomTextSelecting(
                customTextSelectingParam
            )
        }
    }

    private fun setReferenceToBook(context: Context, bookId: String, habitView: View) {
        // A new repository is made on each call; the request asks for just this one book id.
        val booksRepository = BooksRepository()
        val book = booksRepository.getBooks(listOf(bookId), true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        book.subscribe(
            {
                bookList ->
                    if (bookList != null && bookList.isNotEmpty()) {
                        val bookFound = bookList.first()
                        setBookTitleAndAuthor(context, bookFound, habitView)
                    }
            }, { error -> EventLogger.logErrorMessage(error.message) }
        )
    }

    private fun findQuotesForHabit(context: Context, howTo: TextView, habitDescription: TextView, habitId: String) {
        val userPrivateData = UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        userPrivateData.subscribe(
            {
                userPrivateData ->
                    if (userPrivateData != null && !userPrivateData.quotes.isEmpty()) {
                        val quotesList = userPrivateData.quotes.values
                        val quotesForBook = quotesList.filter {
                            quoteModel ->
                                quoteModel.habitId == habitId
                        }
                        setQuotesInBook(context, howTo, habitDescription, quotesForBook)
                    }
            }, { error -> EventLogger.logErrorMessage(error.message) }
        )
    }

    /**
     * Every quote is applied to both views, so a quote is colored wherever its content appears.
     */
    internal fun setQuotesInBook(context: Context, howTo: TextView, habitDescription: TextView, quotesForBook: List<QuoteModel>) {
        for (quoteModel in quotesForBook) {
            TextUtils.colorSelectedQuote(context, howTo, quoteModel.content, quoteModel.color)
            TextUtils.colorSelectedQuote(context, habitDescription, quoteModel.content, quoteModel.color)
        }
    }

    internal fun setBookTitleAndAuthor(context: Context, book: Book?, habitView: View) {
        // The resource holds two %s markers, filled in order. With "<b>%s</b> by %s", short title
        // "T" and author "A", the result is "<b>T</b> by A". A null book throws at book!!.
        val bookTitleAndAuthor = context.resources.getString(R.string.epHabitBookTitleAndAuthor)
        // title and author are inserted literally, so '$' or '\' in them must not be read as group references
        val htmlBookTitleAndAuthor = bookTitleAndAuthor
            .replaceFirst("%s".toRegex(), Regex.escapeReplacement(BookUtils.getBookShortTitle(book!!.title)))
            .replaceFirst("%s".toRegex(), Regex.escapeReplacement(book.author))
        val habitBookTitleAndAuthor = habitView.findViewById<TextView>(R.id.habit_book_title_and_author)
        // FROM_HTML_MODE_LEGACY needs API level 24 or higher.
        habitBookTitleAndAuthor.setText(Html.fromHtml(htmlBookTitleAndAuthor, Html.FROM_HTML_MODE_LEGACY))
        val bookReferenceLayout = habitView.findViewById<View>(R.id.book_reference_layout);
        bookReferenceLayout.visibility = View.VISIBLE
    }

    /**
     * Formats list HTML for TextView rendering, and the order of steps matters.
     * "<ol><li><p>A</p></li>\n<li><p>B</p></li></ol>" loses the newline. Then each "</li>" gets
     * "<br><br>" before it, and the last item drops one break. Next "<li><p>" becomes "<li>", and
     * "</p><br>…</li>" keeps only the breaks. The result is
     * "<ol><li>A<br><br></li><li>B<br></li></ol>".
     */
    private fun cleanHtml(habitHowTo: String): String {
        var habitHowTo = habitHowTo
        habitHowTo = habitHowTo.replace("\n".toRegex(), "")
        habitHowTo = habitHowTo.replace("\t".toRegex(), "")
        habitHowTo = habitHowTo.replace("</li>".toRegex(), "<br><br></li>")
        habitHowTo = habitHowTo.replace("<br></li></ol>".toRegex(), "</li></ol>")
        habitHowTo = habitHowTo.replace("<li><p>".toRegex(), "<li>")
        // "\$1" keeps the run of <br> tags captured by group 1 while dropping the closing </p>.
        habitHowTo = habitHowTo.replace("</p>((<br>)*)</li>".toRegex(), "\$1</li>")

        // The markup is wrapped in an html/body shell with an empty style block.
        val finalHTML = StringBuilder()
            .append("<html><head><style></style></head><body>").append(habitHowTo).append("</body></html>")
        return finalHTML.toString()
    }

    private fun onClickBookTitleView(context: Context, habitBookId: String) {
        // NEW_TASK lets a non-activity context start the activity. CLEAR_TOP brings an existing
        // MainUserActivity forward and removes the activities above it.
        context.startActivity(
            Intent(context, MainUserActivity::class.java)
                .putExtra("extra.show.book.id", habitBookId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * The view's context may be a wrapper around the activity, so the baseContext chain is walked
     * until an AbstractJalneLinActivity is found. If the chain ends without one, this throws.
     */
    private fun getActivity(view: View): AbstractJalneLinActivity {
        var context = view.context
        // The walk stops once a context is no longer a ContextWrapper, which leads to the
        // exception below.
        while (context is ContextWrapper) {
            if (context is AbstractJalneLinActivity) {
                return context
            }
            context = (context as ContextWrapper).baseContext
        }
        throw RuntimeException("Couldn't cast context as AbstractJalneLinActivity")
    }

    private fun onCreateHabitClick(view: View, habitId: String) {
        // Throws through getActivity when the view is not hosted in an AbstractJalneLinActivity.
        val intent = Intent(getActivity(view), AddDailyFocusActivity::class.java)
        intent.putExtra("EXTRA_HABIT_ID", habitId)
        startActivityWithResultForIntent(view, intent)
    }

    private fun startActivityWithResultForIntent(view: View, intent: Intent) {
        // Only BookHabitsExplorationActivity launches the intent; in any other host the click does
        // nothing.
        if (getActivity(view) is BookHabitsExplorationActivity) {
            (getActivity(view) as BookHabitsExplorationActivity).habitExplorationActivityResultLauncher.launch(intent)
        }
    }

    private fun setVisibilityOfDailyFocusButtons(habitId: String, view: View) {

        val userData = UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        userData.subscribe(
            { userData ->
                run {
                    // The button is hidden only when the user already has this habit with a
                    // non-null order; return@subscribe leaves the lambda before the line that
                    // shows it.
                    if (userData.habits.containsKey(habitId) &&
                        userData.habits[habitId]!!.order != null) {
                        view.findViewById<View>(R.id.create_habit).visibility = View.GONE
                        return@subscribe
                    }
                    view.findViewById<View>(R.id.create_habit).visibility = View.VISIBLE
                }
            },
            { error ->
                view.findViewById<View>(R.id.create_habit).visibility = View.VISIBLE
                // On a load error the button stays visible, so the user can still add the habit.
                Log.e("Error setVisibilityOfDailyFocusButtons", "", error)
            }
        )
    }
}
