/*
 * Shows book collections from a map of id to collection as cards in a RecyclerView, with each
 * collection's title and its cover image with text. The adapter position is turned into an entry
 * by listing the map's values and keys. The card and the title both get the collection id as their
 * tag and share one click listener.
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
import com.jalnelin.android.R;
import com.jalnelin.android.firestore.models.BookCollection;

import java.util.ArrayList;
import java.util.HashMap;

public class BookCollectionListAdapter extends RecyclerView.Adapter<BookCollectionListAdapter.CollectionHolder> {

    private final Context mContext;
    /**
     * Keyed by collection id. Display order is the HashMap's iteration order, not insertion or
     * sort order.
     */
    private final HashMap<String, BookCollection> mCollections;
    private final View.OnClickListener mOnCollectionClickListener;

    public BookCollectionListAdapter(Context context,
                                     HashMap<String, BookCollection> bookCollections,
                                     View.OnClickListener onCollectionClickListener) {

        mContext = context;
        mCollections = bookCollections;
        mOnCollectionClickListener = onCollectionClickListener;
    }


    @NonNull
    @Override
    public CollectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectionHolder(createBookCategoryView(parent));
    }

    private View createBookCategoryView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.book_collection_explore_item, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionHolder holder, int position) {
        fillBookCollectionCard(holder, position);
    }

    private void fillBookCollectionCard(CollectionHolder holder, int position) {
        // Values and keys are listed separately and pair up because both views of an unchanged
        // HashMap iterate in the same order. For example, position 2 gives the third value and the
        // third key. Each bind copies the map twice, so the cost grows with map size.
        BookCollection bookCollection = new ArrayList<>(mCollections.values()).get(position);
        String collectionId = new ArrayList<>(mCollections.keySet()).get(position);

        holder.title.setText(bookCollection.getTitle());
        setCollectionImage(holder.imageView, bookCollection);

        holder.cardView.setTag(collectionId);
        holder.cardView.setOnClickListener(mOnCollectionClickListener);
        holder.title.setTag(collectionId);
        holder.title.setOnClickListener(mOnCollectionClickListener);
    }

    /**
     * Unlike the category cards, no error image or color filter is set here. The into() call is
     * posted to the main looper and runs after this bind returns.
     */
    private void setCollectionImage(ImageView image, BookCollection bookCollection) {
        RequestBuilder<Drawable> requestBuilder = Glide
                .with(mContext)
                .load(bookCollection.getCoverWithText())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));

        Handler handler = new Handler(mContext.getMainLooper());
        handler.post(() -> requestBuilder.into(image));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the map, matching the index range used in
        // fillBookCollectionCard.
        return mCollections.size();
    }

    static class CollectionHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView imageView;
        private final CardView cardView;

        CollectionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.collection_title);
            imageView = itemView.findViewById(R.id.collection_iv);
            cardView = itemView.findViewById(R.id.collection_image_cardview);
        }
    }
}
