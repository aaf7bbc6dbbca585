/*
 * Binds a list of book categories into selectable onboarding cards and tracks which category keys
 * the user has picked. Each bind looks up the category by position, tags the card with its key,
 * restores checked or unchecked styling from the shared key list, loads the icon and attaches
 * click listeners. A click on any part of a card toggles that key in the list, restyles the card
 * and shows the supplied next button only while the count meets the fragment's minimum. The caller
 * reads the final choice through getCategoryKeys.
 */
package com.jalnelin.android.activity.onboarding_process.caterogies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blure.complexview.ComplexView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.util.ColorsUtils;
import com.jalnelin.android.functionalities.onboarding_process.functionalities.categories.ui.CategoriesSelectionFragment;
import com.jalnelin.android.model.book.BookCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoriesListAdapter extends RecyclerView.Adapter<CategoriesListAdapter.CategoryListHolder> {

    private final Context mContext;
    private final List<BookCategory> mBookCategories;
    /**
     * Owned by the hosting screen; this adapter only toggles its visibility as the selection count
     * changes.
     */
    private final Button mNextButton;

    /**
     * Selection state lives here rather than in the holders, because holders are recycled for
     * other positions; contains checks before add keep each key at most once.
     */
    private final List<String> categoryKeys = new ArrayList<>();

    public CategoriesListAdapter(final Context context,
                                 final List<BookCategory> bookCategories,
                                 final Button nextButton) {
        mContext = context;
        mBookCategories = bookCategories;
        mNextButton = nextButton;
    }

    @NonNull
    @Override
    public CategoriesListAdapter.CategoryListHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View cardView = createHabitCardView(parent);

        return new CategoriesListAdapter.CategoryListHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoriesListAdapter.CategoryListHolder holder, final int position) {
        fillCategoryCard(holder, position);
    }

    private void fillCategoryCard(final CategoryListHolder holder, final int position) {
        BookCategory category = mBookCategories.get(position);
        // The key is stored on the card so a click handler reads the category currently bound to
        // this recycled holder, not the one it was first created for.
        holder.cardView.setTag(category.getKey());

        // Styling must be set both ways on every bind, otherwise a recycled holder would keep the
        // checked look of the category it showed before.
        if (categoryKeys.contains(category.getKey())) {
            selectCategory(holder);
        } else {
            unSelectCategory(holder);
        }

        holder.name.setText(getCategoryNameForKey(category));
        // The tint depends only on the position, so the same category gets a different tint if the
        // list order changes.
        setCateoryIcon(holder.icon, category.getIcon(), position);
        setOnClickListeners(holder);
    }

    private void setCateoryIcon(final ImageView imageView,
                                final String categoryImageReference,
                                final int position) {
        // The placeholder stays in place while the image loads and if the reference cannot be
        // loaded.
        Glide.with(mContext)
                .load(categoryImageReference)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_habit_logo)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imageView);

        int defaultColor = ColorsUtils.getColorFilter(mContext, position);
        imageView.setColorFilter(defaultColor);
    }

    private void setOnClickListeners(final CategoryListHolder holder) {
        // All five views route to the same toggle so a tap anywhere on the card behaves the same;
        // listeners are replaced on every bind, so each one captures the current holder.
        holder.cardView.setOnClickListener(view -> onCategoryItemClick(holder));
        holder.icon.setOnClickListener(view -> onCategoryItemClick(holder));
        holder.name.setOnClickListener(view -> onCategoryItemClick(holder));
        holder.checkBox.setOnClickListener(view -> onCategoryItemClick(holder));
        holder.categoryItemContainer.setOnClickListener(view -> onCategoryItemClick(holder));
    }

    private void onCategoryItemClick(final CategoryListHolder holder) {
        final String key = (String) holder.cardView.getTag();

        // Toggles membership: a key already present is removed and unstyled, otherwise it is added
        // and styled as selected.
        if (categoryKeys.contains(key)) {
            categoryKeys.remove(key);
            unSelectCategory(holder);
        } else {
            categoryKeys.add(key);
            selectCategory(holder);
        }

        // Re-evaluated after every toggle, so deselecting below the minimum hides the next button
        // again; for example with a minimum of 3, the third pick shows it and removing one hides
        // it.
        if (categoryKeys.size() >= CategoriesSelectionFragment.MINIMUM_REQUIRED_NUMBER_USER_CATEGORIES) {
            mNextButton.setVisibility(View.VISIBLE);
        } else {
            mNextButton.setVisibility(View.GONE);
        }
    }

    private void selectCategory(final CategoryListHolder holder) {
        holder.checkBox.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check_old));
        holder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
        holder.checkBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.category_checkbox_selected_background));
        holder.cardView.setColor(ContextCompat.getColor(mContext, R.color.selected_row_color));
    }

    private void unSelectCategory(final CategoryListHolder holder) {
        holder.checkBox.setImageDrawable(null);
        holder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
        holder.checkBox.setBackground(ContextCompat.getDrawable(mContext, R.drawable.category_checkbox_background));
        holder.cardView.setColor(ContextCompat.getColor(mContext, R.color.standard_row_background));
    }

    /**
     * Returns the live list, not a copy, so later taps still change what the caller holds.
     */
    public List<String> getCategoryKeys() {
        return categoryKeys;
    }

    @Override
    public int getItemCount() {
        return mBookCategories.size();
    }

    /**
     * The map is rebuilt on each call; keys without a custom phrase fall back to the category's
     * own name.
     */
    private String getCategoryNameForKey(BookCategory category) {
        Map<String, String> categoryNames = new HashMap<>();
        categoryNames.put("spirituality", "Connect with your inner self");
        categoryNames.put("productivity", "Be productive");
        categoryNames.put("business", "Exceed in business");
        categoryNames.put("leadership", "Become a great leader");
        categoryNames.put("finance", "Finance / Investing");
        categoryNames.put("health", "Have a healthy body");
        categoryNames.put("lifestyle", "Live your life to the fullest");

        if (categoryNames.containsKey(category.getKey())) {
            return categoryNames.get(category.getKey());
        } else {
            return category.getName();
        }
    }


    /**
     * Caches the card's child views once per inflated layout so binding does not repeat the
     * lookups.
     */
    static class CategoryListHolder extends RecyclerView.ViewHolder {

        private final ComplexView categoryItemContainer;
        private final ComplexView cardView;
        private final TextView name;
        private final ImageView icon;
        private final ImageView checkBox;

        CategoryListHolder(final View view) {
            super(view);

            categoryItemContainer = view.findViewById(R.id.category_item_container);
            cardView = view.findViewById(R.id.card_view);
            name = view.findViewById(R.id.category_name_tv);
            icon = view.findViewById(R.id.category_icon_iv);
            checkBox = view.findViewById(R.id.category_checkbox_iv);
        }
    }

    private View createHabitCardView(final ViewGroup viewGroup) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        // Passing false for attachToRoot leaves attaching the row to RecyclerView, which adds it
        // itself.
        return layoutInflater.inflate(R.layout.onboarding_category_item, viewGroup, false);
    }
}
