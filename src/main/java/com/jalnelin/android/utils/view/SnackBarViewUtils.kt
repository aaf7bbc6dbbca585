/*
 * Shows a long snackbar with the blocked-notification message, whose settings action opens this
 * app's details page in system settings.
 */
package com.jalnelin.android.utils.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.jalnelin.android.R

object SnackBarViewUtils {
    /**
     * Shows a snackbar whose action opens the app's details settings screen.
     */
    fun showSnackBarOnPermissionDenied(context: Context, snackBarSourceView: View) {
        Snackbar.make(
            snackBarSourceView,
            context.getString(R.string.notification_blocked),
            Snackbar.LENGTH_LONG
        )
            .setAction(
                context.getString(R.string.settings)
            ) { view ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Required when context is not an Activity, since starting an activity from
                // another context otherwise throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The package scheme with this app's package name selects which app's details page
                // opens.
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
            }
            .show()
    }
}
