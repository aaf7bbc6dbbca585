/*
 * Runs the onboarding step where the user picks categories: it builds a fixed list of seven
 * categories, shows it through CategoriesListAdapter in a vertical RecyclerView, and drives the
 * host activity's shared next and previous buttons. When next is pressed, the keys the adapter
 * reports are saved in the activity-scoped view model, and then the activity moves on. onResume
 * binds the buttons again and re-enables next if the view model already holds a selection, so
 * returning to this step keeps the earlier choice usable.
 */
package com.jalnelin.android.functionalities.onboarding_process.functionalities.categories.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnelin.android.R
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.databinding.FragmentCategoriesSelectionBinding
import com.jalnelin.android.extensions.buttonEnable
import com.jalnelin.android.functionalities.onboarding_process.functionalities.categories.adapters.CategoriesListAdapter
import com.jalnelin.android.functionalities.onboarding_process.functionalities.categories.models.OnboardingCategory
import com.jalnelin.android.functionalities.onboarding_process.ui.OnboardingProcessActivity
import com.jalnelin.android.functionalities.onboarding_process.view_models.OnboardingProcessViewModel

/**
 * Must be hosted by OnboardingProcessActivity, because onViewCreated casts requireActivity() to it
 * and the cast throws ClassCastException for any other host.
 */
class CategoriesSelectionFragment : BaseFragment() {

    /*
        Views
     */
    private lateinit var binding: FragmentCategoriesSelectionBinding

    /*
        Utilities
     */
    private lateinit var activity: OnboardingProcessActivity
    /**
     * Scoped to the activity, so the saved categories outlive this fragment's view and are the
     * same instance other activityViewModels users of that activity get.
     */
    private val viewModel: OnboardingProcessViewModel by activityViewModels()

    /*
         Global variables
      */
    private lateinit var nextButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false so the fragment manager attaches the view; onViewCreated then
        // binds this same view.
        return inflater.inflate(R.layout.fragment_categories_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assign variables
        activity = (requireActivity() as OnboardingProcessActivity)

        // Show bottom navigation
        activity.showBottomNavigation()

        // Log event
        activity.eventLogger.logVisitedChooseCategories(activity.uuid)

        // Assign button
        nextButton = activity.nextButton

        // Bind views
        binding = FragmentCategoriesSelectionBinding.bind(view)

        // Init
        initViews()

        nextButton.setOnClickListener {
            onNextButtonClickListener()
        }
    }

    override fun onResume() {
        super.onResume()

        // Show bottom navigation
        activity.showBottomNavigation()
        // The buttons belong to the activity, so another step may have replaced their listeners;
        // setting them on every resume points them back at this step.
        nextButton.setOnClickListener { onNextButtonClickListener() }
        activity.previousButton.setOnClickListener { activity.onBackPressed() }

        // For onBack
        if (viewModel.userSelectedCategories()) {
            // This only enables the button; it never disables it here, so when nothing is saved
            // the button keeps whatever state it already had.
            nextButton.buttonEnable()
        }
    }

    private fun initViews() {
        initRecyclerView()
    }


    private fun onNextButtonClickListener() {
        // The cast holds because initRecyclerView sets a CategoriesListAdapter before this
        // listener can fire.
        val categoryKeys = (binding.categoriesRv.adapter as CategoriesListAdapter).getCategoryKeys()
        // A recreated list starts empty; keep the earlier selection when nothing was picked again.
        if (categoryKeys.isNotEmpty() || !viewModel.userSelectedCategories()) {
            // Example: on the first visit the user picks three keys, so categoryKeys is not empty
            // and they are saved; after going back, the list is rebuilt and returns an empty list,
            // userSelectedCategories() is true, and the save is skipped. On a first visit with no
            // picks, an empty list is saved.
            viewModel.saveSelectedUserCategories(categoryKeys = categoryKeys)
        }

        // Moving on happens whether or not the save ran.
        activity.onNextButtonClick()
    }

    /*
       Categories list
    */
    private fun initRecyclerView() {
        val categories = prepareOnboardingCategoryList()
        // The activity is passed as the adapter's context.
        val adapter = CategoriesListAdapter(activity, categories)

        // Vertical orientation and reverseLayout false keep the items in the order they were
        // added.
        binding.categoriesRv.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        binding.categoriesRv.adapter = adapter
    }

    /**
     * The insertion order here is the display order, and key is the value that is saved. Each !!
     * throws NullPointerException if getDrawable returns null for the icon.
     */
    private fun prepareOnboardingCategoryList(): ArrayList<OnboardingCategory> {
        val categories = arrayListOf<OnboardingCategory>()
        categories.add(
            OnboardingCategory(
                key = "spirituality",
                name = "Connect with your inner self",
                icon = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_spirituality
                )!!
            )
        )
        categories.add(
            OnboardingCategory(
                key = "productivity",
                name = "Be productive",
                icon = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_productivity
                )!!
            )
        )
        categories.add(
            OnboardingCategory(
                key = "business",
                name = "Exceed in business",
                icon = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_business
                )!!
            )
        )
        categories.add(
            OnboardingCategory(
                key = "leadership",
                name = "Become a great leader",
                icon = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_leadership
                )!!
            )
        )
        categories.add(
            OnboardingCategory(
                key = "finance",
                name = "Finance / Investing",
                icon = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_finance
                )!!
            )
        )
        categories.add(
            OnboardingCategory(
                key = "health",
                name = "Have a healthy body",
                icon = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_health
                )!!
            )
        )
        categories.add(
            OnboardingCategory(
                key = "lifestyle",
                name = "Live your life to the fullest",
                icon = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_lifestyle
                )!!
            )
        )

        return categories
    }

    /*
       Companion object
    */
    companion object {
        /**
         * A compile-time constant, so other classes can read it through the class name without an
         * instance.
         */
        const val MINIMUM_REQUIRED_NUMBER_USER_CATEGORIES = 3
    }
}
