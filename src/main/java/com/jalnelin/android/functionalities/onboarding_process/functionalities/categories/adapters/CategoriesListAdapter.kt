/*
 * A RecyclerView adapter for the onboarding category cards that keeps the set of selected category
 * keys. Binding reads that set to draw each card as selected or not, so recycled views show the
 * current state. A click on the card, its icon or its name toggles the key and restyles the card.
 * It also logs the change with the activity's uuid and enables or disables the activity's next
 * button against the required minimum. The host reads the result through getCategoryKeys.
 */
package com.jalnelin.android.functionalities.onboarding_process.functionalities.categories.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.blure.complexview.ComplexView
import com.jalnelin.android.R
import com.jalnelin.android.extensions.buttonDisable
import com.jalnelin.android.extensions.buttonEnable
import com.jalnelin.android.functionalities.onboarding_process.functionalities.categories.models.OnboardingCategory
import com.jalnelin.android.functionalities.onboarding_process.functionalities.categories.ui.CategoriesSelectionFragment
import com.jalnelin.android.functionalities.onboarding_process.ui.OnboardingProcessActivity
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.logger.EventLogger

class CategoriesListAdapter(
    private val mActivity: OnboardingProcessActivity,
    private var mOnboardingCategories: ArrayList<OnboardingCategory>
) : RecyclerView.Adapter<CategoriesListAdapter.CategoryListHolder>() {
    /**
     * Selected keys in click order. This is the single source of selection state shared by binding
     * and click handling.
     */
    private val categoryKeys = mutableListOf<String>()
    /**
     * One logger is created per adapter, bound to the hosting activity.
     */
    private val eventLogger: EventLogger = EventFactory.createEventLogger(mActivity)

    class CategoryListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The !! fails fast at holder creation if the item layout lacks any of these ids.
        val cardView: ComplexView = itemView.findViewById(R.id.card_view)!!
        val name: TextView = itemView.findViewById(R.id.title_tv)!!
        val icon: ImageView = itemView.findViewById(R.id.icon_view)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryListHolder {
        return CategoryListHolder(createHabitCardView(parent))
    }

    private fun createHabitCardView(parent: ViewGroup): View {
        // Not attached to the parent here, because RecyclerView attaches item views itself.
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.simple_list_item, parent, false)
    }

    override fun onBindViewHolder(holder: CategoryListHolder, position: Int) {
        fillCategoryCard(holder, position)
    }

    private fun fillCategoryCard(
        holder: CategoryListHolder,
        position: Int
    ) {
        val category = mOnboardingCategories[position]
        // The key travels on the view tag so a click resolves the category currently bound to a
        // recycled holder, not the one from an earlier bind.
        holder.cardView.tag = category.key
        holder.name.text = category.name
        holder.icon.setImageDrawable(category.icon)
        // Deriving the look from categoryKeys on every bind keeps recycled cards from showing a
        // stale selection.
        val isSelected = categoryKeys.contains(category.key)
        holder.cardView.background = AppCompatResources.getDrawable(
            mActivity,
            if (isSelected) R.drawable.selected_item_background else R.drawable.unselected_item_background
        )!!
        setTextAndIconColor(holder, if (isSelected) R.color.buttonMain else R.color.textSecondary)
        // Listeners are set again on each bind; each replaces the one set before on the same view.
        setOnClickListeners(holder)
    }

    private fun setOnClickListeners(holder: CategoryListHolder) {
        holder.cardView.setOnClickListener {
            onCategoryItemClick(holder)
        }
        holder.icon.setOnClickListener {
            onCategoryItemClick(holder)
        }
        holder.name.setOnClickListener {
            onCategoryItemClick(holder)
        }
    }

    private fun onCategoryItemClick(holder: CategoryListHolder) {
        // Safe to cast only because fillCategoryCard sets the tag to a String key before any
        // listener exists.
        val categoryKey = holder.cardView.tag as String
        // A toggle, for example: with keys [a, b], clicking b leaves [a] and deselects the card,
        // and clicking c gives [a, c].
        if (categoryKeys.contains(categoryKey)) {
            categoryKeys.remove(categoryKey)
            unSelectCategory(holder, categoryKey)
        } else {
            categoryKeys.add(categoryKey)
            selectCategory(holder, categoryKey)
        }
        // The next button is enabled only once at least three categories are selected.
        if (categoryKeys.size >= CategoriesSelectionFragment.MINIMUM_REQUIRED_NUMBER_USER_CATEGORIES) {
            // This runs after every toggle, so deselecting back below the minimum disables the
            // button again.
            mActivity.nextButton.buttonEnable()
        } else {
            mActivity.nextButton.buttonDisable()
        }

    }

    private fun selectCategory(holder: CategoryListHolder, categoryKey: String) {
        holder.cardView.background = AppCompatResources.getDrawable(
            mActivity,
            R.drawable.selected_item_background
        )!!
        setTextAndIconColor(holder, R.color.buttonMain)
        // Events are logged only from clicks, never from binding, so scrolling produces no log
        // entries.
        eventLogger.logSelectedCategory(categoryKey, mActivity.uuid)
    }

    private fun unSelectCategory(holder: CategoryListHolder, categoryKey: String) {
        holder.cardView.background = AppCompatResources.getDrawable(
            mActivity,
            R.drawable.unselected_item_background
        )!!
        setTextAndIconColor(holder, R.color.textSecondary)
        eventLogger.logUnselectedCategory(categoryKey, mActivity.uuid)
    }

    /**
     * The color argument is a resource id, resolved once per call and applied to both the text and
     * the icon tint.
     */
    private fun setTextAndIconColor(holder: CategoryListHolder, color: Int) {
        holder.name.setTextColor(ContextCompat.getColor(mActivity, color))
        holder.icon.setColorFilter(ContextCompat.getColor(mActivity, color));
    }

    fun getCategoryKeys() : List<String> {
        // This returns the live internal list, so callers see later selections without calling
        // again.
        return categoryKeys
    }

    override fun getItemCount(): Int {
        // The count comes from the category list given at construction.
        return mOnboardingCategories.size
    }

}
