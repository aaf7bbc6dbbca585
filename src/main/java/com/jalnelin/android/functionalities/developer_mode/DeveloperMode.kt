/*
 * Shows the developer-mode popup menu anchored to a given text view and handles its choices. The
 * single static entry point inflates the menu and recolors its first two titles. It also sets the
 * trial-eligibility title from the stored flag. The click listener then treats that title text as
 * the toggle state, while the other items open the statistics dialog or the rate prompt.
 */
package com.jalnelin.android.functionalities.developer_mode

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.functionalities.app_rate.AppRate
import com.jalnelin.android.utils.MainUtils

class DeveloperMode {
    companion object {

        @JvmStatic
        fun onPopupButtonClick(textView: TextView, activity: AbstractJalneLinActivity, frgmentManager: FragmentManager) {
            val popup = PopupMenu(activity, textView)
            popup.menuInflater.inflate(R.menu.developer_mode_menu, popup.menu)
            val menu = popup.menu
            // The first item's title is rebuilt as a span covering its full length so it draws in
            // the app's main color.
            val showRewardsSpanString = SpannableString(menu.getItem(0).title.toString())
            showRewardsSpanString.setSpan(ForegroundColorSpan(activity.getColor(R.color.mainAppColor)), 0, showRewardsSpanString.length, 0);
            menu.getItem(0).setTitle(showRewardsSpanString)

            // When the flag is off, the item offers turning it on; when it is on, the title from
            // the menu resource is kept.
            if (!MainUtils.isTrialEligibility(activity))
            {
                menu.getItem(1).setTitle(R.string.turn_on_trial_eligibility)
                val trialEligibilitySpanString = SpannableString(menu.getItem(1).title.toString())
                trialEligibilitySpanString.setSpan(ForegroundColorSpan(activity.getColor(R.color.alwaysPrimaryTextColor)), 0, trialEligibilitySpanString.length, 0)
                menu.getItem(1).setTitle(trialEligibilitySpanString)
            }

            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.trial_eligibility -> {
                        // The shown title holds the state: toString on the span gives plain text,
                        // so it still equals the "turn on" string after recoloring.
                        if (item.title.toString() == activity.getString(R.string.turn_on_trial_eligibility))
                        {
                            MainUtils.setTrialEligibility(activity, true)
                            item.setTitle(R.string.turn_off_trial_eligibility)
                        }
                        else
                        {
                            MainUtils.setTrialEligibility(activity, false)
                            item.setTitle(R.string.turn_on_trial_eligibility)
                        }
                        // This recolors whatever sits at position 1, so the trial item must stay
                        // second in the menu.
                        val trialEligibilitySpanString = SpannableString(menu.getItem(1).title.toString())
                        trialEligibilitySpanString.setSpan(ForegroundColorSpan(activity.getColor(R.color.alwaysPrimaryTextColor)), 0, trialEligibilitySpanString.length, 0)
                        menu.getItem(1).setTitle(trialEligibilitySpanString)
                    }
                    R.id.show_more -> {
                        DeveloperModePopUpFragment().show(frgmentManager, DeveloperModePopUpFragment.TAG)
                    }
                    R.id.show_rate_us -> {
                        AppRate().showRateApp(activity)
                    }
                }
                // Returning true reports every click as handled, including unmatched ids.
                true
            }
            popup.show()
        }
    }
}
