/*
 * Lists books either as a plain list or as search results, showing the title, author and cover of
 * each. Rows come from filteredBooks, not the full list. BookListFilter builds a new filtered list
 * from getBooks(), hands it back through setFilteredBooks, then notifies the adapter.
 */
package com.jalnelin.android.activity.habit_summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalnelin.android.BookUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.model.book.Book;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookListHolder> implements Filterable {

    /**
     * The list currently shown; each filter result replaces it, and clearFilter empties it in
     * place.
     */
    private List<Book> filteredBooks;
    private final List<Book> books;
    private final View.OnClickListener onBookClickListener;
    private final boolean isSearchView;

    BookListAdapter(List<Book> books, View.OnClickListener onBookClickListener, boolean isSearchView) {
        this.books = books;
        // Plain list mode starts by showing a copy of every book. Search mode starts empty, so
        // nothing shows until a filter result is published. A null book list also gives an empty
        // start.
        this.filteredBooks = books != null && !isSearchView ? new ArrayList<>(books) : new ArrayList<>();
        this.onBookClickListener = onBookClickListener;
        this.isSearchView = isSearchView;
    }


    @Override
    public BookListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = createBookCardView(viewGroup);
        return new BookListHolder(view);
    }

    /**
     * Search mode uses the card layout and list mode the list-cell layout. Both must contain the
     * cover, title and author views the holder looks up.
     */
    private View createBookCardView(ViewGroup viewGroup){
        View view;
        if (isSearchView){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.fs_book_card,
                    viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.book_list_cell,
                    viewGroup, false);
        }
        if (onBookClickListener != null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    onBookClickListener.onClick(view);
                }
            });
        }
        return view;
    }

    @Override
    public void onBindViewHolder(final BookListHolder bookCardHolder, int position) {
        Book book = filteredBooks.get(position);
        fillBookCard(bookCardHolder, book);
    }

    private void fillBookCard(BookListHolder holder, Book book) {
        holder.itemView.setTag(book.getId());
        // Search results show the title shortened by BookUtils; list mode shows it in full.
        if (isSearchView){
            holder.title.setText(BookUtils.getBookShortTitle(book.getTitle()));
        } else{
            holder.title.setText(book.getTitle());
        }
        holder.author.setText(book.getAuthor());
        downloadImage(holder.itemView.getContext(), holder, book.getLatestCover());
    }

    private void downloadImage(Context context, BookListHolder holder, String uri) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().placeholder(R.drawable.book_default_cover)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .centerInside()
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return filteredBooks.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter bound to this adapter.
        return new BookListFilter(this);
    }

    public List<Book> getBooks(){
        return books;
    }

    /**
     * Swaps the shown list without notifying, so the caller must call notifyDataSetChanged
     * afterwards, as BookListFilter does.
     */
    void setFilteredBooks(List<Book> filteredBooks) {
        this.filteredBooks = filteredBooks;
    }

    void clearFilter(){
        // Empties the shown list itself, which may be the list a filter published, and redraws.
        // The full list in books is untouched.
        filteredBooks.clear();
        notifyDataSetChanged();
    }

    static class BookListHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView title;
        private final TextView author;


        BookListHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.bookCover);
            title = v.findViewById(R.id.book_title_tv);
            author = v.findViewById(R.id.book_author_tv);
        }
    }

}
