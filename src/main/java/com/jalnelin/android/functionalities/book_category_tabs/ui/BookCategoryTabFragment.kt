/*
 * Shows one category's books as a horizontal row of cards. The secondary constructor keeps the
 * category and click listener in fields. onCreateView passes the category to the view model's
 * loadBooks. Each time the books LiveData emits, it sets a new BookCardAdapter over that list. One
 * click listener is shared by every card.
 */
package com.jalnelin.android.functionalities.book_category_tabs.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.databinding.BookListCellBinding
import com.jalnelin.android.databinding.FragmentBookCategoryTabBinding
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.models.BookCategory
import com.jalnelin.android.functionalities.book_category_tabs.view_model.BookCategoryTabViewModel
import com.jalnelin.android.utils.book.BookUtils

/**
 * One explore tab (For you, Popular, Recent): the category's books as cards. A card's tag holds
 * its book id for the click listener. Built with the no-argument constructor (state restore), it
 * shows no books.
 */
class BookCategoryTabFragment() : BaseFragment() {

    /**
     * When this is null, loadBooks posts an empty list at once.
     */
    private var category: BookCategory? = null
    /**
     * May be null, in which case tapping a card does nothing.
     */
    private var onBookClickListener: View.OnClickListener? = null
    private lateinit var binding: FragmentBookCategoryTabBinding

    constructor(context: Context, category: BookCategory?, onBookClickListener: View.OnClickListener?) : this() {
        this.category = category
        this.onBookClickListener = onBookClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBookCategoryTabBinding.inflate(inflater, container, false)
        // Fragment-scoped view model, built by a factory that takes the host activity.
        val viewModel = ViewModelProvider(this, ViewModelFactory(requireActivity())).get(BookCategoryTabViewModel::class.java)
        binding.viewModel = viewModel
        binding.booksRv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; each
        // emission builds a fresh adapter rather than diffing the old list.
        viewModel.books.observe(viewLifecycleOwner) { binding.booksRv.adapter = BookCardAdapter(it) }
        // Runs on every onCreateView, so a recreated view starts another fetch on the same view
        // model.
        viewModel.loadBooks(category)
        return binding.root
    }

    /**
     * inner, so binding can reach the fragment's onBookClickListener.
     */
    private inner class BookCardAdapter(private val books: List<Book>) : RecyclerView.Adapter<BookCardAdapter.Holder>() {
        inner class Holder(val cell: BookListCellBinding) : RecyclerView.ViewHolder(cell.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(BookListCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val book = books[position]
            holder.cell.continueReadingBookTitleTv.text = BookUtils.getBookShortTitle(book.title)
            holder.cell.continueReadingBookAuthorTv.text = book.author
            holder.itemView.tag = book.bookId
            holder.itemView.setOnClickListener(onBookClickListener)
            /**
             * The default cover shows while the image loads; into() on a recycled cell's image
             * view cancels that view's earlier request.
             */
            Glide.with(holder.itemView.context)
                .load(book.fullCoverUrl)
                .apply(RequestOptions().placeholder(R.drawable.book_default_cover).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(holder.cell.continueReadingBookCover)
        }

        override fun getItemCount() = books.size
    }
}
