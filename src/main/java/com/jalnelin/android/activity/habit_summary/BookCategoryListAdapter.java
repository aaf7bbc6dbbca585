/*
 * Shows book categories as cards in a RecyclerView, each with a name, an icon loaded by Glide and
 * a color filter chosen by position. The card and its title both carry the category key as their
 * tag and share one click listener. That listener finds which category was tapped from the clicked
 * view's tag.
 */
package com.jalnelin.android.activity.habit_summary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.util.ColorsUtils;
import com.jalnelin.android.model.book.BookCategory;

import java.util.List;

public class BookCategoryListAdapter extends RecyclerView.Adapter<BookCategoryListAdapter.CategoryHolder> {

    private final List<BookCategory> mCategories;
    private final Context mContext;
    private final View.OnClickListener mOnCategoryClickListener;


    BookCategoryListAdapter(Context context, List<BookCategory> categories, View.OnClickListener onCategoryClickListener) {
        this.mContext = context;
        // The list is kept by reference and read on every bind and count, so changes to it appear
        // once the adapter is notified.
        this.mCategories = categories;
        this.mOnCategoryClickListener = onCategoryClickListener;

    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = createBookCategoryView(viewGroup);
        return new CategoryHolder(view);
    }

    private View createBookCategoryView(ViewGroup viewGroup){
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.book_category_explore_item, viewGroup, false);
    }


    @Override
    public void onBindViewHolder(CategoryHolder categoryHolder, int position) {
        fillBookCategoryCard(categoryHolder, position);
    }

    /**
     * Each bind rewrites the text, image, tags and listener, since a recycled holder still carries
     * the previous category's values.
     */
    private void fillBookCategoryCard(CategoryHolder holder, int position) {
        holder.title.setText(mCategories.get(position).getName());
        setCategoryImage(holder.imageView, position);
        holder.cv.setTag(mCategories.get(position).getKey());

        holder.cv.setOnClickListener(mOnCategoryClickListener);
        holder.title.setTag(mCategories.get(position).getKey());
        holder.title.setOnClickListener(mOnCategoryClickListener);
    }

    private void setCategoryImage(ImageView imageView, int position) {
        RequestBuilder<Drawable> thumbnailRequest = Glide
                .with(mContext)
                .load(mCategories.get(position).getIcon())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
        // The request is built now, but into() is posted to the main looper's queue, so the image
        // load starts only after the current bind returns.
        new Handler(mContext.getMainLooper()).post(() -> thumbnailRequest
                .into(imageView));

        // The filter depends only on position, so a category's tint follows its place in the list
        // rather than the category itself. It uses the SDK's application context, not mContext.
        imageView.setColorFilter(
                ColorsUtils.getColorFilter(FacebookSdk.getApplicationContext(), position));
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final ImageView imageView;
        private final CardView cv;


        CategoryHolder(View v) {
            super(v);
            title = v.findViewById(R.id.category_title);
            imageView =  v.findViewById(R.id.category_iv);
            cv = v.findViewById(R.id.category_image_cardview);

        }
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }
}
