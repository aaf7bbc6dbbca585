/*
 * Shows search results as book cards in a RecyclerView, each inflated from search_book_item and
 * filled with a shortened title, the author and a cover loaded through Glide. One click listener,
 * passed in at construction, is shared by every card. The tapped ComplexView carries its book id
 * in its tag, so that listener can tell the books apart. setBooks swaps in a new list and redraws
 * all rows.
 */
package com.jalnelin.android.functionalities.search.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blure.complexview.ComplexView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnelin.android.R
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.utils.book.BookUtils

class SearchBookListAdapter(
    private val onBookClickListener: View.OnClickListener?, books: List<Book>?
) : RecyclerView.Adapter<SearchBookListAdapter.SearchBookListHolder>() {
    class SearchBookListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.bookCover)
        val title: TextView = itemView.findViewById(R.id.book_title_tv)
        val author: TextView = itemView.findViewById(R.id.book_author_tv)
        val complexView: ComplexView = itemView.findViewById(R.id.complex_view)
    }

    /**
     * A null list at construction becomes an empty one, so getItemCount returns 0 and no row is
     * ever bound.
     */
    private var books: List<Book> = books ?: ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchBookListHolder {
        val view: View = createBookCardView(parent)
        return SearchBookListHolder(view)
    }

    private fun createBookCardView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.search_book_item, parent, false)
    }

    override fun onBindViewHolder(holder: SearchBookListHolder, position: Int) {
        // Marking the holder non-recyclable stops RecyclerView from reusing it for another
        // position after it scrolls off screen.
        holder.setIsRecyclable(false)
        // With a null listener the card stays unclickable; otherwise the same listener instance is
        // attached to every card.
        if (onBookClickListener != null) {
            holder.complexView.setOnClickListener(onBookClickListener)
        }
        fillBookCard(holder, books[position])
    }

    private fun fillBookCard(holder: SearchBookListHolder, book: Book) {
        // The listener receives only the clicked view, so this tag is how it learns which book was
        // tapped.
        holder.complexView.tag = book.bookId
        holder.title.text = BookUtils.getBookShortTitle(book.title)
        holder.author.text = book.author
        downloadImage(holder.itemView.context, holder, book.fullCoverUrl)
    }

    private fun downloadImage(context: Context, holder: SearchBookListHolder, coverUrl: String?) {
        // The default cover is shown while Glide loads the image, and the disk cache lets a cover
        // seen before load again without a new download.
        Glide.with(context)
            .load(coverUrl)
            .apply(RequestOptions().placeholder(R.drawable.book_default_cover).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .centerInside()
            .into(holder.imageView)
    }

    override fun getItemCount(): Int {
        return books.size
    }

    /**
     * The new list reference is stored as given, not copied, and notifyDataSetChanged rebinds
     * every visible row from it.
     */
    fun setBooks(bookList: List<Book>) {
        books = bookList
        notifyDataSetChanged()
    }
}
