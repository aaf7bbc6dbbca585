/*
 * Shows a category's books. newInstance puts the key in the arguments, and onViewCreated reads it,
 * asks the view model for the category and logs the visit. When the view model's status becomes 1,
 * showCategory fetches the category's books from BooksRepository off the main thread. showBooks
 * then hides the progress bar, shows the empty notice for an empty list and installs a row
 * adapter. The fetch is held in compositeDisposable until onDestroy.
 */
package com.jalnelin.android.functionalities.book_category.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.databinding.FragmentBookCategoryBinding
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.functionalities.book_category.view_model.BookCategoryViewModel
import com.jalnelin.android.functionalities.book_collection.adapter.BookCollectionBookListAdapter
import com.jalnelin.android.functionalities.book_collection.adapter.StartBookAdapterClass
import com.jalnelin.android.logger.EventLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Books of one category (a configuration key, or "recommended_category", "completed",
 * "favorite"). Book details open in this fragment's own container.
 */
class BookCategoryFragment : BaseFragment() {

    companion object {
        private const val EXTRA_CATEGORY_KEY = "extra.category.key"

        /**
         * The key travels in the arguments, which the framework keeps when it recreates the
         * fragment.
         */
        fun newInstance(categoryKey: String) = BookCategoryFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_CATEGORY_KEY, categoryKey) }
        }
    }

    private lateinit var binding: FragmentBookCategoryBinding
    private lateinit var viewModel: BookCategoryViewModel
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBookCategoryBinding.inflate(inflater, container, false)
        // The view model is scoped to this fragment, so it survives configuration changes but is
        // not shared with other fragments.
        viewModel = ViewModelProvider(this, ViewModelFactory(requireActivity())).get(BookCategoryViewModel::class.java)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // !! throws when the arguments lack the key, as happens for an instance not made through
        // newInstance.
        val key = requireArguments().getString(EXTRA_CATEGORY_KEY)!!
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        binding.booksListView.layoutManager = LinearLayoutManager(requireContext())
        // Only status 1 leads on; any other status changes nothing on this screen.
        viewModel.status.observe(viewLifecycleOwner) { status ->
            if (status == 1) showCategory()
        }
        viewModel.getBookCategory(key)
        val activity = requireActivity() as AbstractJalneLinActivity
        // The cast throws ClassCastException if the host activity is not an
        // AbstractJalneLinActivity.
        activity.eventLogger.logVisitedCategory(activity.uuid, key)
    }

    private fun showCategory() {
        // !! throws if the view model's category is still null when status 1 arrives.
        val category = viewModel.category!!.bookCategory
        binding.title.text = category.name
        // The fetch runs on the io scheduler, and results come back on the main thread, where
        // views may be touched.
        compositeDisposable.add(BooksRepository().getBooks(category.books)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showBooks(it) }, {
                // On failure the error is logged and the empty list is shown, so the progress bar
                // is still hidden and the empty notice appears.
                EventLogger.logErrorMessage(it.message)
                showBooks(emptyList())
            }))
    }

    private fun showBooks(books: List<Book>) {
        binding.progressBar.visibility = View.GONE
        binding.noBooksFoundTv.visibility = if (books.isEmpty()) View.VISIBLE else View.GONE
        // A new adapter replaces the old one on every call instead of updating it.
        binding.booksListView.adapter = BookCollectionBookListAdapter(activity, childFragmentManager, books,
            StartBookAdapterClass.BOOK_CATEGORY)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a book fetch still pending when the fragment is destroyed.
        compositeDisposable.dispose()
    }
}
