/*
 * Shows each Book as a card with a cover, a shortened title and the author. onCreateViewHolder
 * inflates audiobook_with_title_item into a CategoryHolder holding the card, the cover and two
 * text views, and onBindViewHolder fills them from the Book at that position. The cover comes from
 * audiobookCover and is loaded through Glide on a task posted to the main thread. The card is
 * tagged with the book id so the single shared click listener can find which book was tapped.
 */
package com.jalnelin.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalnelin.android.database.Book;

import java.util.List;

public class AudiobooksWithTitleListAdapter extends RecyclerView.Adapter<AudiobooksWithTitleListAdapter.CategoryHolder> {
    
    private final Context mContext;
    /**
     * Kept by reference, not copied, so the list's contents when a position is bound decide what
     * that row displays.
     */
    private final List<Book> mBooks;
    private final View.OnClickListener mOnAudiobookClickListener;

    AudiobooksWithTitleListAdapter(Context context, List<Book> books,
                          View.OnClickListener onAudiobookClickListener) {
        mContext = context;
        mBooks = books;
        mOnAudiobookClickListener = onAudiobookClickListener;
    }
    
    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View bookCategoryView = createBookCategoryView(parent);
        return new CategoryHolder(bookCategoryView);
    }
    
    private View createBookCategoryView(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return layoutInflater.inflate(R.layout.audiobook_with_title_item, parent, false);
    }
    
    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        fillBookCategoryCard(holder, position);
    }
    
    private void fillBookCategoryCard(CategoryHolder holder, int position) {

        setCategoryImage(holder.bookCover, position);
        // The stored title goes through BookUtils.getBookShortTitle before display, while the
        // author is shown exactly as stored.
        holder.title.setText(BookUtils.getBookShortTitle(mBooks.get(position).title));
        holder.author.setText(mBooks.get(position).author);
        // Every field is rewritten on each bind because a recycled holder still carries the
        // previous book's text, cover and tag.
        holder.cardView.setTag(mBooks.get(position).id);
        holder.cardView.setOnClickListener(mOnAudiobookClickListener);
    }
    
    private void setCategoryImage(ImageView imageView, int position) {
        RequestBuilder<Drawable> builder = Glide.with(mContext)
                .load(mBooks.get(position).audiobookCover)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));

        // The Handler queues into() on the main thread's message queue, so the image request
        // starts after this bind returns rather than during it.
        Handler handler = new Handler(mContext.getMainLooper());
        handler.post(() -> {
            builder.into(imageView);
        });
    }
    
    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows nothing.
        return mBooks.size();
    }
    
    /**
     * Looks up the four views once per inflated layout, so later binds reuse them instead of
     * calling findViewById again.
     */
    static class CategoryHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView bookCover;
        private final TextView title;
        private final TextView author;
        
        CategoryHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.audiobook_image_cardview);
            bookCover = view.findViewById(R.id.book_cover);
            title = view.findViewById(R.id.book_title_tv);
            author = view.findViewById(R.id.book_author_tv);
        }
    }
}
