/*
 * Shows a collection by id. newInstance puts the id in the arguments; onViewCreated reads it, asks
 * the view model for the collection and logs the visit. At status 1, showCollection fills the
 * header, loads the cover and fetches the collection's books on the io scheduler. Any other status
 * shows an empty list at once. showBooks hides the progress bar and installs a new row adapter
 * each time. The fetch is held in compositeDisposable until onDestroy.
 */
package com.jalnelin.android.functionalities.book_collection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.databinding.FragmentBookCollectionBinding
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.functionalities.book_collection.adapter.BookCollectionBookListAdapter
import com.jalnelin.android.functionalities.book_collection.adapter.StartBookAdapterClass
import com.jalnelin.android.functionalities.book_collection.view_model.BookCollectionViewModel
import com.jalnelin.android.logger.EventLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * One book collection of the app configuration: cover, title, description and its books. Book
 * details open in this fragment's own container.
 */
class BookCollectionFragment : BaseFragment() {

    companion object {
        private const val EXTRA_COLLECTION_ID = "extra.collection.id"

        /**
         * The id travels in the arguments, which the framework keeps when it recreates the
         * fragment.
         */
        fun newInstance(id: String) = BookCollectionFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_COLLECTION_ID, id) }
        }
    }

    private lateinit var binding: FragmentBookCollectionBinding
    private lateinit var viewModel: BookCollectionViewModel
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBookCollectionBinding.inflate(inflater, container, false)
        // The view model is scoped to this fragment, so it survives configuration changes.
        viewModel = ViewModelProvider(this, ViewModelFactory(requireActivity())).get(BookCollectionViewModel::class.java)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // !! throws when the arguments lack the id, as happens for an instance not made through
        // newInstance.
        val id = requireArguments().getString(EXTRA_COLLECTION_ID)!!
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        binding.booksListView.layoutManager = LinearLayoutManager(requireContext())
        // Any status other than 1 hides the progress bar and shows the empty notice.
        viewModel.status.observe(viewLifecycleOwner) { status ->
            if (status == 1) showCollection() else showBooks(emptyList())
        }
        // This overload takes the id; showCollection calls the no-argument one and expects a
        // non-null collection.
        viewModel.getBookCollection(id)
        val activity = requireActivity() as AbstractJalneLinActivity
        // The cast throws ClassCastException if the host activity is not an
        // AbstractJalneLinActivity.
        activity.eventLogger.logVisitedCollection(activity.uuid, id)
    }

    private fun showCollection() {
        // !! throws if no collection is available when status 1 arrives.
        val collection = viewModel.getBookCollection()!!
        binding.title.text = collection.title
        // The same title is set on two views, the top bar and the collection panel.
        binding.collectionTitleTv.text = collection.title
        binding.collectionDescriptionTv.text = collection.description
        // The panel becomes visible only after its texts are filled.
        binding.collectionPanel.visibility = View.VISIBLE
        // Glide is bound to the fragment, so the cover request follows the fragment's lifecycle.
        Glide.with(this)
            .load(collection.coverWithText)
            .apply(RequestOptions().placeholder(R.drawable.book_default_cover).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(binding.collectionIv)
        // The books are fetched off the main thread and shown on it.
        compositeDisposable.add(BooksRepository().getBooks(collection.books)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showBooks(it) }, {
                // On failure the error is logged and the empty notice shown, so the progress bar
                // is still hidden.
                EventLogger.logErrorMessage(it.message)
                showBooks(emptyList())
            }))
    }

    private fun showBooks(books: List<Book>) {
        binding.progressBar.visibility = View.GONE
        binding.noBooksFoundTv.visibility = if (books.isEmpty()) View.VISIBLE else View.GONE
        // A new adapter replaces the old one on every call, and details open through the child
        // fragment manager.
        binding.booksListView.adapter = BookCollectionBookListAdapter(activity, childFragmentManager, books,
            StartBookAdapterClass.BOOK_COLLECTION)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a book fetch still pending when the fragment is destroyed.
        compositeDisposable.dispose()
    }
}
