/*
 * Shows a list of Book records as image-only cards in a RecyclerView, with one card per list
 * entry. onCreateViewHolder inflates audiobook_item and wraps it in a CategoryHolder that keeps
 * the card and cover views. onBindViewHolder then loads that book's horizontalCover into the cover
 * and tags the card with the book's id. Every card shares the one click listener passed to the
 * constructor, and that listener can tell books apart only through the tag.
 */
package com.jalnelin.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalnelin.android.database.Book;

import java.util.List;

public class AudiobooksListAdapter extends RecyclerView.Adapter<AudiobooksListAdapter.CategoryHolder> {
    
    /**
     * Used both for the Glide request and for the main looper of the Handler that starts each
     * image load.
     */
    private final Context mContext;
    /**
     * The constructor keeps the list reference as given, so the list's size and order at bind time
     * decide what each position shows.
     */
    private final List<Book> mBooks;
    private final View.OnClickListener mOnAudiobookClickListener;

    AudiobooksListAdapter(Context context, List<Book> books,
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
        // Passing parent with false gives the view the parent's layout params without attaching
        // it, because RecyclerView attaches item views itself.
        return layoutInflater.inflate(R.layout.audiobook_item, parent, false);
    }
    
    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        fillBookCategoryCard(holder, position);
    }
    
    private void fillBookCategoryCard(CategoryHolder holder, int position) {

        setCategoryImage(holder.bookCover, position);
        // The tag and listener are reset on every bind because holders are recycled. For position
        // 3 the tag becomes mBooks.get(3).id, replacing the id of whatever book the holder showed
        // before.
        holder.cardView.setTag(mBooks.get(position).id);
        holder.cardView.setOnClickListener(mOnAudiobookClickListener);
    }
    
    private void setCategoryImage(ImageView imageView, int position) {
        RequestBuilder<Drawable> builder = Glide.with(mContext)
                .load(mBooks.get(position).horizontalCover)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));

        // Posting to the main looper queues the load to run later on the main thread instead of
        // inside the bind call, since Glide's into() must run on the main thread.
        Handler handler = new Handler(mContext.getMainLooper());
        handler.post(() -> {
            builder.into(imageView);
        });
    }
    
    @Override
    public int getItemCount() {
        // An empty list yields zero cards.
        return mBooks.size();
    }
    
    static class CategoryHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView bookCover;
        
        CategoryHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.audiobook_image_cardview);
            bookCover = view.findViewById(R.id.book_cover);
        }
    }
}
