/*
 * Shows a developer popup, anchored to a text view, that toggles a stored trial-eligibility flag
 * through MainUtils. The first menu item is only tinted with the main app color. The second item's
 * title reflects the flag and is repainted after each toggle. The click listener picks the new
 * state by comparing the item's current title with the "turn on" string, so the title and the
 * stored flag must stay in step.
 */
package com.jalnelin.android.activity.developer_mode

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.PopupMenu
import android.widget.TextView
import com.jalnelin.android.MainUtils
import com.jalnelin.android.R

class DeveloperMode {

    companion object {

        @JvmStatic
        public fun onPopupButtonClick(textView: TextView, context: Context) {
            val popupMenu = PopupMenu(context, textView)
            popupMenu.menuInflater.inflate(R.menu.developer_mode_menu, popupMenu.menu)

            // Item 0 is only recolored; the listener below gives it no behaviour beyond consuming
            // the click.
            val trialEligibilityItem = popupMenu.menu.getItem(0)
            val trialEligibilityPaint = SpannableString(trialEligibilityItem.title.toString())
            trialEligibilityPaint.setSpan(ForegroundColorSpan(context.getColor(R.color.mainAppColor)), 0, trialEligibilityPaint.length, 0)
            trialEligibilityItem.title = trialEligibilityPaint

            // When the flag is off, the second item shows the "turn on" text; otherwise it keeps
            // the title from the menu resource.
            if (!MainUtils.isTrialEligibility(context)) {
                popupMenu.menu.getItem(1).setTitle(R.string.turn_on_trial_eligibility)
                val trialEligibilityPaint = SpannableString(popupMenu.menu.getItem(1).title.toString())
                trialEligibilityPaint.setSpan(ForegroundColorSpan(context.getColor(R.color.alwaysPrimaryTextColor)), 0, trialEligibilityPaint.length, 0)
                popupMenu.menu.getItem(1).title = trialEligibilityPaint
            }

            val onMenuItemClick = PopupMenu.OnMenuItemClickListener {
                if (it.itemId == R.id.trial_eligibility) {
                    // The current state is read from the title, not from MainUtils; for example, a
                    // title of "turn on" sets the flag to true and changes the title to "turn
                    // off".
                    if (it.title.toString() == context.getString(R.string.turn_on_trial_eligibility)) {
                        MainUtils.setTrialEligibility(context, true)
                        it.setTitle(R.string.turn_off_trial_eligibility)
                    } else {
                        MainUtils.setTrialEligibility(context, false)
                        it.setTitle(R.string.turn_on_trial_eligibility)
                    }

                    // setTitle drops the color span, so it is applied again. This repaints index
                    // 1, not the clicked item, so trial_eligibility must stay at that position in
                    // the menu resource.
                    val trialEligibilityPaint = SpannableString(popupMenu.menu.getItem(1).title.toString())
                    trialEligibilityPaint.setSpan(ForegroundColorSpan(context.getColor(R.color.alwaysPrimaryTextColor)), 0, trialEligibilityPaint.length, 0)
                    popupMenu.menu.getItem(1).title = trialEligibilityPaint
                }

                // Every click is reported as handled, including clicks on items other than
                // trial_eligibility.
                return@OnMenuItemClickListener true
            }
            popupMenu.setOnMenuItemClickListener(onMenuItemClick)
            popupMenu.show()
        }
    }
}
