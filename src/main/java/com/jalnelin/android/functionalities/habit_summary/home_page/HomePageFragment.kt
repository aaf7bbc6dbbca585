/*
 * Builds the home screen from a view model shared with the host activity. Observers on the daily
 * action, the started book and the goal books fill in the layout. Taps open the habit exploration
 * activity, or put a book details or guide fragment into a child container and push it on the
 * child back stack that onBackPressed pops. On resume and in updateView it refreshes the guide
 * progress and, when MainUtils holds a pending book id, reloads either that book's progress or all
 * user data. The binding is only usable between onCreateView and onDestroyView.
 */
package com.jalnelin.android.functionalities.habit_summary.home_page

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnelin.android.R
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.databinding.FragmentHomePageBinding
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.models.extended_models.BookExtendedWithProgress
import com.jalnelin.android.functionalities.book_collection.adapter.BookCollectionBookListAdapter
import com.jalnelin.android.functionalities.book_collection.adapter.StartBookAdapterClass
import com.jalnelin.android.functionalities.books_selection.BookDetailsFragment
import com.jalnelin.android.functionalities.habit_exploration.BookHabitsExplorationActivity
import com.jalnelin.android.functionalities.habit_summary.home_page.guide.MentoristGuideFragment
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.utils.MainUtils
import com.jalnelin.android.utils.book.BookUtils

class HomePageFragment : BaseFragment() {

    companion object {
        const val TAG = "HomePageFragment"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if read outside
     * that window.
     */
    private var _binding: FragmentHomePageBinding? = null

    private val binding get() = _binding!!
    private lateinit var viewModel: HomePageViewModel
    private lateinit var activity: MainUserActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the view model and its LiveData outlive view recreation and
        // are shared with other fragments of the same activity.
        viewModel = ViewModelProvider(requireActivity())[HomePageViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Any host other than MainUserActivity makes this cast throw.
        this.activity = requireActivity() as MainUserActivity
        _binding = FragmentHomePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews()
    }

    private fun initializeViews() {
        // Observers are tied to viewLifecycleOwner, so they are dropped with the view and added
        // again when a new view runs initializeViews.
        setObservers()
        // Passes true here, while the reload path in checkNeedReloadBookProgress passes false.
        viewModel.loadUserData(requireContext(), true)
        setClickListenerOnMentoirstEssentialBook()
        setMentoristGuideLayout()
    }

    private fun setClickListenerOnMentoirstEssentialBook() {
        binding.mentoirstEssentialImageCardview.setOnClickListener {
            val bookId = "222"
            startBookDetailsActivity(bookId)
        }
    }

    private fun setObservers() {
        // A null daily action falls back to a fixed title and a fixed habit id.
        viewModel.dailyAction.observe(viewLifecycleOwner) {
            if (it != null) {
                setDailyAction(it)
            } else {
                setDefaultDailyFocus()
            }
        }
        // A null started book changes nothing, because setContinueReadingLayout only ever sets the
        // section to VISIBLE.
        viewModel.startedBook.observe(viewLifecycleOwner) {
            if (it != null) {
                setContinueReadingLayout(it)
            }
        }
        // An empty list skips setup, so the section keeps whatever visibility and adapter it
        // already had.
        viewModel.mtmBooks.observe(viewLifecycleOwner) {
            setYourGoalBooksRecyclerView(it)
        }
    }


    private fun setDefaultDailyFocus() {
        val habitTv = binding.habitTitleTv
        val collectionCv = binding.collectionImageCardview
        collectionCv.setOnClickListener {
            startHabitExploration("2480")
        }
        habitTv.text = "Think like the top 5% of people."
    }

    private fun setDailyAction(habit: Habit) {
        val habitTv = binding.habitTitleTv
        val collectionCv = binding.collectionImageCardview
        collectionCv.setOnClickListener {
            startHabitExploration(habit.id)
        }
        habitTv.text = habit.title
    }

    /**
     * The seekbar is disabled so it only displays progress; a progress of 42 shows as "42 %".
     */
    private fun setContinueReadingLayout(bookExtendedWithProgress: BookExtendedWithProgress) {
        binding.continueReadingLayout.visibility = View.VISIBLE
        val bookId = bookExtendedWithProgress.book.bookId
        val book = bookExtendedWithProgress.book
        val progress = bookExtendedWithProgress.progress
        binding.continueReadingBookAuthorTv.text = book.author
        binding.cardView.setOnClickListener {
            startBookDetailsActivity(bookId)
        }
        binding.continueReadingBookTitleTv.text =
            BookUtils.getBookShortTitle(
                book.title
            )
        binding.continueReadingBookProgressSeekbar.progress = progress
        binding.continueReadingBookProgressSeekbar.isEnabled = false
        binding.continueReadingBookProgressTv.text = "$progress %"

        setBookImage(book, binding.continueReadingBookCover)

        // The section header depends on isAudio: "continue listening" for audio, "continue
        // reading" otherwise.
        if (bookExtendedWithProgress.isAudio) {
            binding.continueReadingHabitTitleTv.text = getString(R.string.continue_listening)
        } else {
            binding.continueReadingHabitTitleTv.text = getString(R.string.continue_reading)
        }
    }

    private fun setBookImage(book: Book, image: ImageView) {
        // The placeholder shows until the cover URL loads; AUTOMATIC lets Glide choose what to
        // keep in its disk cache.
        val glide = Glide.with(activity).load(book.fullCoverUrl).apply(
            RequestOptions().placeholder(R.drawable.book_default_cover)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        )
        // Posting to the main looper runs into() on the main thread, on a later turn of the loop.
        Handler(activity.mainLooper).post {
            glide.into(image)
        }
    }

    private fun setYourGoalBooksRecyclerView(books: List<Book>) {
        if (books.isNotEmpty()) {
            binding.yourGoalsBooksLayout.visibility = View.VISIBLE
            // Each emission builds a new layout manager and adapter, which replace the previous
            // ones.
            binding.yourGoalsBooksRv.layoutManager = LinearLayoutManager(requireContext())
            val adapter = BookCollectionBookListAdapter(
                activity,
                childFragmentManager,
                books,
                StartBookAdapterClass.BOOK_YOUR_GOALS
            )
            binding.yourGoalsBooksRv.adapter = adapter
        }
    }



    private fun startHabitExploration(habitId: String) {
        val intent = Intent(activity, BookHabitsExplorationActivity::class.java)
        // The same id is sent both as a one-element array and as the swap id.
        intent.putExtra("extra.habit.id.array", arrayOf(habitId))
        intent.putExtra("extra.swap.habit.id", habitId)
        intent.putExtra("EXTRA_IS_ALWAYS_AVAILABLE", true)
        startActivity(intent)
    }

    /**
     * Shows the details as a child fragment inside this fragment's container rather than starting
     * an activity.
     */
    private fun startBookDetailsActivity(bookId: String) {
        val bundle = Bundle()
        bundle.putString("extra.book.id", bookId)
        val fragment = BookDetailsFragment.newInstance()
        fragment.arguments = bundle

        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.fragment_home_page_container, fragment, "tag")
        // The back-stack entry lets onBackPressed pop the details fragment and show the home
        // content again.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun setMentoristGuideLayout() {
        // With 2 completed steps, the card shows "2/4 Complete"; with 4 or more, the guide section
        // is hidden.
        val countOfDoneSteps = MainUtils.getCountOfCompletedMentoristGuide(context)
        if (countOfDoneSteps < 4) {
            binding.guideLayout.visibility = View.VISIBLE
            binding.guideCv.setOnClickListener {
                showMentoristGuide()
            }
            binding.guideCompletedStepTv.text = "$countOfDoneSteps/4 Complete"
        } else {
            binding.guideLayout.visibility = View.GONE
        }
    }

    private fun showMentoristGuide() {
        val fragment = MentoristGuideFragment()

        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        // Replaces whatever child is showing, such as book details, and adds one more back-stack
        // entry each time.
        transaction.replace(R.id.fragment_home_page_container, fragment, "tag")
        transaction.addToBackStack(null)
        transaction.commit()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    /**
     * Returns false after popping a child fragment and true when the child back stack is empty.
     */
    override fun onBackPressed(): Boolean {
        return if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            false
        } else {
            true
        }
    }

    /**
     * Runs the same refresh as onResume.
     */
    override fun updateView() {
        setMentoristGuideLayout()
        checkNeedReloadBookProgress()
    }

    override fun onResume() {
        super.onResume()
        setMentoristGuideLayout()
        checkNeedReloadBookProgress()
    }

    private fun checkNeedReloadBookProgress() {
        // An empty string means no reload is pending.
        val bookId = MainUtils.needReloadHomePage(requireContext())
        if(bookId.isNotEmpty()) {
            // The flag is cleared before reloading so that one request triggers only one reload.
            MainUtils.setNeedReloadHomePage(requireContext(), "")

            // If the pending id is "A" and the started book is "A", only its progress reloads; if
            // the id is "B" or there is no started book, all user data reloads.
            if (viewModel.startedBook.value != null && viewModel.startedBook.value!!.book.bookId == bookId) {
                viewModel.reloadBookProgress(requireContext())
            } else {
                viewModel.loadUserData(requireContext(), false)
            }
        }
    }
}
