/*
 * Opens the system share chooser with plain text, either a referral invitation built from a string
 * resource or a highlighted quote, and both go through one private builder.
 */
package com.jalnelin.android.utils

import android.app.Activity
import android.content.Context

import androidx.core.app.ShareCompat

import com.jalnelin.android.R

import java.util.Locale

object ShareUtil {

    @JvmStatic
    fun shareReferralLink(activity: Activity, referralLink: String?) {
        val title = activity.getString(R.string.shareInviteFriendsTitle)
        // The referral link is inserted into the inviteFriendsShareText format string using the
        // device's default locale.
        val content = String.format(
            Locale.getDefault(),
            activity.getString(R.string.inviteFriendsShareText),
            referralLink
        )

        shareText(activity, title, content)
    }

    fun shareQuote(context: Context, text: String) {
        val title = context.getString(R.string.share_highlight)
        shareText(context, title, text)
    }

    private fun shareText(context: Context, title: String, text: String) {
        ShareCompat.IntentBuilder(context)
            .setType("text/plain")
            .setChooserTitle(title)
            .setText(text)
            .startChooser()
    }
}
