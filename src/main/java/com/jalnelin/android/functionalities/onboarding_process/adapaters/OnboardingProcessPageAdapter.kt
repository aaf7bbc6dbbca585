/*
 * A ViewPager2 adapter that creates every page fragment up front. The category selection page sits
 * at position 0, then comes one fragment per onboarding model, each carrying its sequence index as
 * an argument. Pager positions are therefore one ahead of sequence indexes.
 */
package com.jalnelin.android.functionalities.onboarding_process.adapaters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.jalnelin.android.functionalities.onboarding_process.functionalities.categories.ui.CategoriesSelectionFragment
import com.jalnelin.android.functionalities.onboarding_process.model.OnboardingModel

class OnboardingProcessPageAdapter(
    fa: FragmentActivity,
    onboardingSequence: List<OnboardingModel>
) : FragmentStateAdapter(fa) {

    private val fragments = ArrayList<Fragment>()

    init {
        // The category selection page always comes first, followed by the onboarding sequence.
        fragments.add(CategoriesSelectionFragment())
        onboardingSequence.forEachIndexed { index, onboardingModel ->
            val fragment = onboardingModel.getFragment()
            val bundle = Bundle()
            // The index is the sequence index, not the pager position. For example, the first info
            // page sits at position 1 but receives 0.
            bundle.putInt("ONBOARDING_INDEX_ARGUMENT", index)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        if(fragments.isNotEmpty() && position < fragments.size){
            return fragments[position]
        } else {
            return CategoriesSelectionFragment()
        }
    }

}
