/*
 * Binds a list of book categories to inflated card rows in a RecyclerView, showing each category's
 * name and glyph image with a position-based color filter. The card and the title both carry the
 * category key as their view tag and share one click listener, so the listener can read which
 * category was tapped from view.getTag(). The adapter keeps the caller's list as given, so later
 * changes to it show only after the caller notifies the adapter.
 */
package com.jalnelin.android.functionalities.habit_summary;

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
import com.facebook.FacebookSdk;
import com.jalnelin.android.R;
import com.jalnelin.android.firestore.models.BookCategory;
import com.jalnelin.android.firestore.models.extended_models.BookCategoryExtended;
import com.jalnelin.android.utils.ColorsUtils;

import java.util.List;

public class BookCategoryListAdapter extends RecyclerView.Adapter<BookCategoryListAdapter.CategoryHolder> {

    private final Context mContext;
    private final List<BookCategoryExtended> mCategories;
    private final View.OnClickListener mOnCategoryClickListener;

    public BookCategoryListAdapter(Context context,
                                   List<BookCategoryExtended> categories,
                                   View.OnClickListener onCategoryClickListener) {

        mContext = context;
        mCategories = categories;
        mOnCategoryClickListener = onCategoryClickListener;
    }


    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(createBookCategoryView(parent));
    }

    private View createBookCategoryView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.book_category_explore_item, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        fillBookCategoryCard(holder, position, mCategories.get(position));
    }

    /**
     * Both clickable views are tagged, not just the card, so a tap on the title reaches the same
     * listener with the same key. The position is passed on only to pick the color filter.
     */
    private void fillBookCategoryCard(CategoryHolder holder, int position, BookCategoryExtended bookCategoryExtended) {
        BookCategory bookCategory = bookCategoryExtended.getBookCategory();
        String categoryKey = bookCategoryExtended.getCategoryKey();

        holder.title.setText(bookCategory.getName());
        setCategoryImage(holder.imageView, position, bookCategory);

        holder.cardView.setTag(categoryKey);
        holder.cardView.setOnClickListener(mOnCategoryClickListener);
        holder.title.setTag(categoryKey);
        holder.title.setOnClickListener(mOnCategoryClickListener);
    }

    private void setCategoryImage(ImageView image, int position, BookCategory bookCategory) {
        // Builds the load request now but defers into() to the main looper, so the image is
        // attached after this bind returns. A failed load shows the default category icon.
        RequestBuilder<Drawable> requestBuilder = Glide
                .with(mContext)
                .load(bookCategory.getGlyph())
                .error(R.drawable.ic_default_category)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));

        Handler handler = new Handler(mContext.getMainLooper());
        handler.post(() -> requestBuilder.into(image));
        // The tint depends only on position, so a category changes color if its place in the list
        // changes.
        image.setColorFilter(ColorsUtils.getColorFilter(FacebookSdk.getApplicationContext(), position));
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    /**
     * Caches the three views looked up from the row layout, so binding does not repeat
     * findViewById calls.
     */
    static class CategoryHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView imageView;
        private final CardView cardView;

        CategoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.category_title);
            imageView = itemView.findViewById(R.id.category_iv);
            cardView = itemView.findViewById(R.id.category_image_cardview);
        }


    }
}
