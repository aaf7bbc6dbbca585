/*
 * Binds each book to a row with its short title, author and cover, and puts the book id in the
 * card's tag. Tapping a card builds a BookDetailsFragment with that id in its arguments and adds
 * it to the back stack through the fragment manager passed in.
 */
package com.jalnelin.android.functionalities.book_collection.adapter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnelin.android.R
import com.jalnelin.android.databinding.BookItemForCollectionBinding
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.functionalities.books_selection.BookDetailsFragment
import com.jalnelin.android.utils.book.BookUtils

/**
 * Vertical book rows; a row opens the book details in the container of the screen named by
 * startClass, through the given fragment manager.
 */
class BookCollectionBookListAdapter(
    private val activity: Activity?,
    private val fragmentManager: FragmentManager,
    private val books: List<Book>,
    private val startClass: StartBookAdapterClass
) : RecyclerView.Adapter<BookCollectionBookListAdapter.BookHolder>() {

    class BookHolder(val binding: BookItemForCollectionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BookHolder(BookItemForCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BookHolder, position: Int) {
        val book = books[position]
        holder.binding.bookTitleTv.text = BookUtils.getBookShortTitle(book.title)
        holder.binding.bookAuthorTv.text = book.author
        holder.binding.cardView.tag = book.bookId
        /**
         * The lambda captures this row's book, so a recycled holder gets a new listener on every
         * bind.
         */
        holder.binding.cardView.setOnClickListener { startBookDetails(book.bookId) }
        /**
         * The default cover shows while loading and again if loading fails; centerInside scales
         * the cover down to fit without cropping, never up.
         */
        Glide.with(holder.itemView.context)
            .load(book.fullCoverUrl)
            .apply(RequestOptions().placeholder(R.drawable.book_default_cover).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .error(R.drawable.book_default_cover)
            .centerInside()
            .into(holder.binding.bookCover)
    }

    private fun startBookDetails(bookId: String) {
        // With a null or finishing activity no transaction is started.
        if (activity == null || activity.isFinishing) return
        val fragment = BookDetailsFragment.newInstance()
        fragment.arguments = Bundle().apply { putString(BookDetailsFragment.EXTRA_BOOK_ID, bookId) }
        // add rather than replace keeps the list beneath the details; addToBackStack(null) lets
        // Back pop the details and return to the list.
        fragmentManager.beginTransaction()
            .add(startClass.containerId, fragment, BookDetailsFragment.TAG)
            .addToBackStack(null)
            .commit()
    }

    override fun getItemCount() = books.size
}
