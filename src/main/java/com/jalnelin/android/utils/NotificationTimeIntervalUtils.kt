/*
 * Maps notification interval durations from Time to seven text labels in a spinner, and back
 * again. addToSpinner fills the spinner and selects the label that matches a given or stored
 * interval. getTimeForSelection turns a label back into its duration, so both methods rely on the
 * same labels in the same order.
 */
package com.jalnelin.android.utils

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.jalnelin.android.R
import com.jalnelin.android.model.time.Time

class NotificationTimeIntervalUtils {

    companion object {

        @JvmStatic
        fun addToSpinner(context: Context, spinner: Spinner, interval: Long?) {
            // The array order sets spinner positions 0 to 6, which the selection logic below uses,
            // and each label must match a case in getTimeForSelection.
            val hours = arrayOf(
                "daily",
                "every 2 days",
                "every 3 days",
                "every 5 days",
                "weekly",
                "biweekly",
                "monthly"
            )
            val spinnerAdapter = ArrayAdapter(
                context,
                R.layout.simple_right_dropdown_item, hours
            )
            spinnerAdapter.setDropDownViewResource(R.layout.simple_right_dropdown_item)
            spinner.adapter = spinnerAdapter
            // A null interval falls back to the interval stored for quote notifications.
            val timeBetweenQuoteNotifications: Long =
                interval ?: MainUtils.getPushIntervalForQuotes(context)

            // Position 0 (daily) stays selected for intervals at or below ONE_DAY and for larger
            // values that match none of the constants.
            var selection = 0
            if (timeBetweenQuoteNotifications > Time.ONE_DAY) {
                if (timeBetweenQuoteNotifications == Time.TWO_DAY) {
                    selection = 1
                } else if (timeBetweenQuoteNotifications == Time.THREE_DAY) {
                    selection = 2
                } else if (timeBetweenQuoteNotifications == Time.FIVE_DAY) {
                    selection = 3
                } else if (timeBetweenQuoteNotifications == Time.ONE_WEEK) {
                    selection = 4
                } else if (timeBetweenQuoteNotifications == Time.TWO_WEEK) {
                    selection = 5
                } else if (timeBetweenQuoteNotifications == Time.ONE_MONTH) {
                    selection = 6
                }
            }

            spinner.setSelection(selection)
        }

        @JvmStatic
        fun getTimeForSelection(interval: String): Long {
            // Unknown labels map to ONE_DAY, which matches the daily default in addToSpinner.
            return when (interval) {
                "daily" -> Time.ONE_DAY
                "every 2 days" -> Time.TWO_DAY
                "every 3 days" -> Time.THREE_DAY
                "every 5 days" -> Time.FIVE_DAY
                "weekly" -> Time.ONE_WEEK
                "biweekly" -> Time.TWO_WEEK
                "monthly" -> Time.ONE_MONTH
                else -> Time.ONE_DAY
            }
        }
    }
}
