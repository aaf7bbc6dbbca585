/*
 * Runs the search screen. When the query is under three characters it shows trending searches;
 * from three characters on it asks an activity-scoped SearchViewModel for matching books and
 * future books. The fragment holds no result data of its own. It observes the view model's books,
 * futureBooks, trends and searchStatus LiveData and pushes each value into RecyclerView adapters
 * that are built once per view with empty lists. The search status decides which of the loading
 * bar, the not-found layout and the error layout is visible. Tapping a trend writes its text into
 * the search field, which runs the search again through the text watcher; tapping a book opens a
 * details fragment in a child container.
 */
package com.jalnelin.android.functionalities.search.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.databinding.FragmentSearchBinding
import com.jalnelin.android.extensions.afterTextChanged
import com.jalnelin.android.functionalities.books_selection.BookDetailsFragment
import com.jalnelin.android.functionalities.contact_us.ContactUsActivity
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.functionalities.search.CustomLinearLayoutManager
import com.jalnelin.android.functionalities.search.adapters.SearchBookListAdapter
import com.jalnelin.android.functionalities.search.adapters.SearchFutureBookListAdapter
import com.jalnelin.android.functionalities.search.adapters.TrendsAdapter
import com.jalnelin.android.functionalities.search.view_model.SearchViewModel

class SearchFragment : BaseFragment() {
    companion object {
        const val SENT_SEARCH_LOG_TIMEOUT: Long = 5000

        const val TAG: String = "SEARCH_FRAGMENT"
    }

    /**
     * Set by casting the host activity, so hosting this fragment in any other activity throws
     * ClassCastException in onCreate. It is the context for API searches and the source of focus
     * in hideKeyboard.
     */
    private lateinit var mainActivity: MainUserActivity

    /**
     * Scoped to the activity rather than the fragment, so results and trends outlive view
     * recreation and are shared with anything else using the same activity store.
     */
    private lateinit var viewModel: SearchViewModel

    /**
     * Alias of binding.booksSearchView, assigned in initializeBinding; the trends observer reads
     * its text length.
     */
    private lateinit var searchView: EditText
    private lateinit var binding: FragmentSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mainActivity = requireActivity() as MainUserActivity

        viewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        // Called on every fragment creation, before any view exists.
        viewModel.initRunnable(requireContext())
    }

    override fun onResume() {
        super.onResume()

        // Rebinds whatever the LiveData currently holds, for example after a details fragment is
        // popped; both refresh methods skip when no adapter is set yet.
        refreshBooksRecyclerView()
        refreshFutureBooksRecyclerView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the observers, because their callbacks dereference the lateinit binding
        // and searchView.
        initializeBinding(view)

        setObserverForBooks()
        setObserverForTrends()
        setObserverForSearchStatus()
    }

    private fun setObserverForBooks() {
        // A non-empty list is pushed into the adapter from the LiveData value; an empty list
        // clears the adapter instead.
        viewModel.books.observe(viewLifecycleOwner, { books ->
            if (books.isNotEmpty()) {
                refreshBooksRecyclerView()
            } else {
                clearBooksRecyclerView()
            }
        })

        // The future-books title is shown only while that list is non-empty.
        viewModel.futureBooks.observe(viewLifecycleOwner, { books ->
            if (books.isNotEmpty()) {
                refreshFutureBooksRecyclerView()
                binding.futureBooksTitleLayout.visibility = View.VISIBLE
            } else {
                binding.futureBooksTitleLayout.visibility = View.GONE
                clearFutureBooksRecyclerView()
            }
        })
    }

    private fun setObserverForTrends() {
        viewModel.trends.observe(viewLifecycleOwner, {
            if (it.isNotEmpty()) {
                setTrendsRecyclerView()
                // A non-empty trends list wipes any book results shown while the text is under three characters.
                if (searchView.text.length < 3) {
                    clearSearchResult()
                }
            }
        })
    }

    private fun setObserverForSearchStatus() {
        viewModel.searchStatus.observe(viewLifecycleOwner, {
            // Any status other than the three named ones falls through to the not-found layout.
            when (it) {
                SearchViewModel.SearchStatus.InProgress -> {
                    setInProgressStatus()
                }
                SearchViewModel.SearchStatus.Success -> {
                    setSuccessStatus()
                }
                SearchViewModel.SearchStatus.Error -> {
                    setErrorStatus()
                }
                else -> {
                    setNotFoundStatus()
                }
            }
        })
    }

    private fun setInProgressStatus() {
        binding.loadingBar.visibility = View.VISIBLE
        // InProgress also hides the future-books title; Success does not restore it, and only a
        // non-empty futureBooks emission shows it again.
        binding.futureBooksTitleLayout.visibility = View.GONE
        binding.bookNotFoundLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
    }

    private fun setSuccessStatus() {
        binding.loadingBar.visibility = View.GONE
        binding.bookNotFoundLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
    }

    private fun setErrorStatus() {
        binding.loadingBar.visibility = View.GONE
        binding.bookNotFoundLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.VISIBLE
    }

    private fun setNotFoundStatus() {
        binding.loadingBar.visibility = View.GONE
        binding.bookNotFoundLayout.visibility = View.VISIBLE
        binding.errorLayout.visibility = View.GONE
    }

    private fun initializeBinding(view: View) {
        // Binds to the view already inflated in onCreateView rather than inflating a second one.
        binding = FragmentSearchBinding.bind(view)
        binding.viewModel = viewModel

        // Trends are requested again each time the view is created.
        viewModel.getTrends(requireContext())

        searchView = binding.booksSearchView

        setClickListeners()

        setBooksRecyclerView()
        setFutureBooksRecyclerView()
        setSearchView()
    }

    private fun onContactUsClick() {
        startActivity(Intent(activity, ContactUsActivity::class.java))
    }

    private fun setSearchView() {
        searchView.afterTextChanged { searchText ->
            searchWithText(searchText)
        }
    }

    private fun searchWithText(searchText: String) {
        // Counts characters as typed, spaces included. "ab" (2) shows trends and clears results;
        // "abc" (3) hides trends and calls the API. An empty field counts as under three.
        val zeroAndLessThan3Chars = searchText.length < 3
        setTrendsViewVisibility(zeroAndLessThan3Chars)
        if (zeroAndLessThan3Chars) {
            clearSearchResult()
        } else {
            // Each change that leaves three or more characters issues its own request; nothing
            // here delays or merges keystrokes.
            viewModel.getSearchFromApi(mainActivity, searchText)
        }
    }

    private fun setTrendsRecyclerView() {
        viewModel.trends.value?.let {
            // A new adapter is built on every trends emission, replacing the previous one.
            val adapter = TrendsAdapter(it) { searchResult ->
                onSearchClick(searchResult)
            }
            setVerticalRecyclerView(binding.trendsRv, adapter)
        }
    }

    private fun setClickListeners() {
        binding.contactUsButton.setOnClickListener {
            onContactUsClick()
        }

        binding.tryAgainButton.setOnClickListener {
            // Re-runs the current text; if it is under three characters this only clears results.
            searchWithText(searchView.text.toString())
        }

        binding.booksSearchView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
            }
            // Returning false lets the editor's default handling of the action run as well.
            false
        }
    }

    private fun setBooksRecyclerView() {
        val booksAdapter = SearchBookListAdapter({ book ->
            onBookClick(book)
        }, emptyList())
        setVerticalRecyclerView(binding.booksRv, booksAdapter)
    }

    private fun setFutureBooksRecyclerView() {
        // Unlike the books list, this adapter gets no click callback here; it receives the
        // activity cast to AbstractJalneLinActivity.
        val booksAdapter = SearchFutureBookListAdapter(requireActivity() as AbstractJalneLinActivity, emptyList())
        setVerticalRecyclerView(binding.futureBooksRv, booksAdapter)
    }

    /**
     * Values that are not RecyclerView adapters are ignored, leaving the list without a layout
     * manager or adapter.
     */
    private fun setVerticalRecyclerView(recyclerView: RecyclerView, adapter: Any?) = with(recyclerView) {
        if (adapter is RecyclerView.Adapter<*>) {
            layoutManager = CustomLinearLayoutManager(this@SearchFragment.context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
    }

    private fun onSearchClick(view: View) {
        // The adapter must store the trend text as a String tag, or this cast throws.
        val searchText = view.tag as String
        // setText triggers afterTextChanged, so choosing a trend starts the search through
        // searchWithText.
        searchView.setText(searchText)
        // set cursor at the end of search text
        searchView.setSelection(searchText.length)
    }

    private fun onBookClick(view: View) {
        hideKeyboard()
        // The row's tag carries the book id as a String.
        val bookId = view.tag as String
        val bundle = Bundle()
        bundle.putString("extra.book.id", bookId)
        val bookDetailsFragment = BookDetailsFragment.newInstance()
        bookDetailsFragment.arguments = bundle
        val transaction = childFragmentManager.beginTransaction()
        // add keeps the search screen underneath, and the back stack entry lets Back remove the
        // details fragment and return to the results.
        transaction.add(
            R.id.fragment_search_container,
            bookDetailsFragment,
            "book_details_activity_from_search"
        )
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun setTrendsViewVisibility(checkText: Boolean) {
        // checkText is true while the query is under three characters, so trends appear only then.
        binding.trendsHeader.visibility = if (checkText) View.VISIBLE else View.GONE
        binding.trendsRv.visibility = if (checkText) View.VISIBLE else View.GONE
    }

    private fun refreshBooksRecyclerView() {
        // Skips until setBooksRecyclerView has attached an adapter.
        if (binding.booksRv.adapter != null) {
            // clear recyclerview recycledViewPool
            // so that holder's content will be refreshed if needed
            binding.booksRv.recycledViewPool.clear()
            viewModel.books.value?.let {
                val booksAdapter = binding.booksRv.adapter as SearchBookListAdapter
                booksAdapter.setBooks(it)
            }
        }
    }

    private fun refreshFutureBooksRecyclerView() {
        if (binding.futureBooksRv.adapter != null) {
            // clear recyclerview recycledViewPool
            // so that holder's content will be refreshed if needed
            binding.futureBooksRv.recycledViewPool.clear()
            viewModel.futureBooks.value?.let {
                val booksAdapter = binding.futureBooksRv.adapter as SearchFutureBookListAdapter
                booksAdapter.setFutureBooks(it)
            }
        }
    }

    private fun clearSearchResult() {
        clearBooksRecyclerView()
        clearFutureBooksRecyclerView()
    }

    private fun clearBooksRecyclerView() {
        // Assumes the adapter from setBooksRecyclerView is attached; a missing or different
        // adapter makes this cast throw.
        val booksAdapter = binding.booksRv.adapter as SearchBookListAdapter
        booksAdapter.setBooks(emptyList())
    }

    private fun clearFutureBooksRecyclerView() {
        val booksAdapter = binding.futureBooksRv.adapter as SearchFutureBookListAdapter
        booksAdapter.setFutureBooks(emptyList())
    }

    private fun hideKeyboard() {
        // Does nothing when no view in the activity has focus; the flags argument 0 requests no
        // special hide behavior.
        mainActivity.currentFocus?.let {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
