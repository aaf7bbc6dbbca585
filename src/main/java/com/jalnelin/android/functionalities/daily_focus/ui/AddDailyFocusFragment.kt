package com.jalnelin.android.functionalities.daily_focus.ui

import android.app.Activity
import android.content.Intent

import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity

/**
 * Base of the screens that add a habit to the daily focus.
 */
open class AddDailyFocusFragment : BaseFragment() {

    /**
     * Reports success to the caller and opens the main screen on the daily focus tab.
     */
    fun showDailyFocusList() {
        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK)
        activity.startActivity(
            Intent(activity, MainUserActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(MainUserActivity.EXTRA_ADD_DAILY_FOCUS, true)
        )
        activity.finish()
    }
}
