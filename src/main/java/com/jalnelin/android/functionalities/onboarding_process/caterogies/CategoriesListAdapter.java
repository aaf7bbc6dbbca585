/*
 * Shows a selectable grid of book categories during onboarding and tracks which ones the user
 * picks. Each row is bound from the category map by position. Its key is stored on the card as a
 * tag so that a click can toggle that key in the shared selection list and restyle the row. After
 * every toggle, the size of the selection is compared with the fragment's minimum to restyle the
 * external next button. The selection list lives in the adapter, so rebinding a recycled row reads
 * it back to restore the checked or unchecked look.
 */
package com.jalnelin.android.functionalities.onboarding_process.caterogies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blure.complexview.ComplexView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalnelin.android.R;
import com.jalnelin.android.extensions.ViewUtils;
import com.jalnelin.android.firestore.models.BookCategory;
import com.jalnelin.android.functionalities.onboarding_process.functionalities.categories.ui.CategoriesSelectionFragment;
import com.jalnelin.android.utils.ColorsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoriesListAdapter extends RecyclerView.Adapter<CategoriesListAdapter.CategoryListHolder> {

    private final Context mContext;
    /**
     * Category id to category; rows follow this map's iteration order, so the map must not change
     * while the list is shown or positions would shift.
     */
    private final HashMap<String, BookCategory> mBookCategories;
    /**
     * Button owned by the hosting screen; the adapter only restyles it as the selection count
     * changes.
     */
    private final Button mNextButton;
    /**
     * Selected category keys in click order; a key is added only when absent, so it never holds
     * duplicates.
     */
    private final List<String> categoryKeys;

    public CategoriesListAdapter(Context context, HashMap<String, BookCategory> bookCategories, Button nextButton) {
        this.mContext = context;
        this.mBookCategories = bookCategories;
        this.mNextButton = nextButton;

        categoryKeys = new ArrayList<>();
    }

    private View createHabitCardView(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add it twice.
        return LayoutInflater.from(parent.getContext())
            .inflate(R.layout.onboarding_category_item, parent, false);
    }

    private void fillCategoryCard(CategoryListHolder categoryListHolder, int position) {
        // Both lists come from the same HashMap, whose key and value views iterate in the same
        // order, so index position pairs a key with its own category. Both lists are rebuilt on
        // every bind.
        BookCategory category = new ArrayList<>(mBookCategories.values()).get(position);
        String categoryKey = new ArrayList<>(mBookCategories.keySet()).get(position);

        // The tag carries the key to the click handler, so a toggle uses the row's current key
        // rather than a position captured earlier.
        categoryListHolder.cardView.setTag(categoryKey);
        categoryListHolder.name.setText(getCategoryNameForKey(category, categoryKey));
        // Both branches are needed because holders are recycled; without the else, a reused row
        // could keep the previous row's checked look.
        if (categoryKeys.contains(categoryKey)) {
            selectCategory(categoryListHolder);
        } else {
            unSelectCategory(categoryListHolder);
        }

        setCategoryIcon(categoryListHolder.icon, category.getGlyph(), position);
        setOnClickListeners(categoryListHolder);
    }

    /**
     * Seven known keys get fixed marketing labels; any other key falls back to the category's own
     * name, e.g. "finance" gives "Finance / Investing" while an unlisted key returns getName().
     */
    private String getCategoryNameForKey(BookCategory category, String key) {
        Map<String, String> categoryNames = new HashMap<>();
        categoryNames.put("spirituality", "Connect with your inner self");
        categoryNames.put("productivity", "Be productive");
        categoryNames.put("business", "Exceed in business");
        categoryNames.put("leadership", "Become a great leader");
        categoryNames.put("finance", "Finance / Investing");
        categoryNames.put("health", "Have a healthy body");
        categoryNames.put("lifestyle", "Live your life to the fullest");

        if (categoryNames.containsKey(key)) {
            return categoryNames.get(key);
        } else {
            return category.getName();
        }
    }

    private void onCategoryItemClick(CategoryListHolder categoryListHolder) {
        // Reads the key back from the tag set in fillCategoryCard, so it must run after a bind.
        String categoryTag = (String) categoryListHolder.cardView.getTag();
        if (categoryKeys.contains(categoryTag)) {
            categoryKeys.remove(categoryTag);
            unSelectCategory(categoryListHolder);
        } else {
            categoryKeys.add(categoryTag);
            selectCategory(categoryListHolder);
        }

        // For example, if the minimum were 3, a third selection makes the size 3 and restyles the
        // button as enabled, and unticking one drops it to 2 and restyles it as disabled.
        if (categoryKeys.size() >= CategoriesSelectionFragment.MINIMUM_REQUIRED_NUMBER_USER_CATEGORIES) {
            ViewUtils.setButtonEnable(mContext, mNextButton);

        } else {
            ViewUtils.setButtonDisable(mContext, mNextButton);
            mNextButton.setEnabled(true);
        }
    }

    private void selectCategory(CategoryListHolder categoryListHolder) {
        categoryListHolder.checkBox.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check_old));
        categoryListHolder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
        categoryListHolder.checkBox.setBackground(ContextCompat
            .getDrawable(mContext, R.drawable.category_checkbox_selected_background));
        // The card background changes as well as the checkbox, so the whole row reads as selected.
        categoryListHolder.cardView.setColor(ContextCompat.getColor(mContext, R.color.backgroundTertiary));
    }

    private void setCategoryIcon(ImageView icon, String iconUrl, int position) {
        RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.default_habit_logo)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Glide loads asynchronously and shows the placeholder until the image arrives; it caches
        // according to its automatic disk strategy.
        Glide.with(this.mContext)
            .load(iconUrl)
            .apply(options)
            .into(icon);
        // The tint is chosen by row position, not by category, so reordering the map changes each
        // icon's colour.
        icon.setColorFilter(ColorsUtils.getColorFilter(mContext, position));
    }

    private void setOnClickListeners(CategoryListHolder categoryListHolder) {
        // All five views route to the same toggle, so a tap anywhere on the row flips it once;
        // each bind replaces the listeners on the holder.
        categoryListHolder.cardView.setOnClickListener(v ->
            onCategoryItemClick(categoryListHolder));
        categoryListHolder.icon.setOnClickListener(v ->
            onCategoryItemClick(categoryListHolder));
        categoryListHolder.name.setOnClickListener(v ->
            onCategoryItemClick(categoryListHolder));
        categoryListHolder.checkBox.setOnClickListener(v ->
            onCategoryItemClick(categoryListHolder));
        categoryListHolder.categoryItemContainer.setOnClickListener(v ->
            onCategoryItemClick(categoryListHolder));
    }

    private void unSelectCategory(CategoryListHolder categoryListHolder) {
        // A null drawable leaves only the empty box background visible.
        categoryListHolder.checkBox.setImageDrawable(null);
        categoryListHolder.checkBox.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
        categoryListHolder.checkBox.setBackground(ContextCompat
            .getDrawable(mContext, R.drawable.category_checkbox_background));
        categoryListHolder.cardView.setColor(ContextCompat.getColor(mContext, R.color.backgroundContent));
    }

    public List<String> getCategoryKeys() {
        // Returns the live list, so a caller sees later toggles and any change the caller makes
        // alters the adapter's selection.
        return categoryKeys;
    }

    @Override
    public int getItemCount() {
        // One row per map entry.
        return mBookCategories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryListHolder holder, int position) {
        fillCategoryCard(holder, position);
    }

    @NonNull
    @Override
    public CategoryListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryListHolder(createHabitCardView(parent));
    }

    /**
     * Looks up the row's child views once per inflated view, so binds reuse them without repeated
     * findViewById calls.
     */
    static class CategoryListHolder extends RecyclerView.ViewHolder {

        private final LinearLayout categoryItemContainer;
        private final ComplexView cardView;
        private final TextView name;
        private final ImageView icon;
        private final ImageView checkBox;

        CategoryListHolder(View itemView) {
            super(itemView);
            categoryItemContainer = itemView.findViewById(R.id.category_item_container);
            cardView = itemView.findViewById(R.id.card_view);
            name = itemView.findViewById(R.id.category_name_tv);
            icon = itemView.findViewById(R.id.category_icon_iv);
            checkBox = itemView.findViewById(R.id.category_checkbox_iv);
        }
    }
}
