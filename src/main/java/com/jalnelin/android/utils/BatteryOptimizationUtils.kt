/*
 * Asks the user to exempt the app from battery optimizations while the system still applies them.
 * checkBatteryOptimizationConditions queries PowerManager for the app's package and shows a dialog
 * if optimizations are active. The dialog's click callback then opens the system request screen
 * for that same package.
 */
package com.jalnelin.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs

object BatteryOptimizationUtils {
    fun checkBatteryOptimizationConditions(activity: Activity) {
        val packageName = activity.applicationContext.packageName
        if (isBatteryOptimizationsTurnOn(activity, packageName)) {
            JalneLinDialogs.showBatteryOptimizationDialog(activity) { _, _ ->
                turnOffBatteryOptimization(activity, packageName)
            }
        }
    }

    /**
     * True when the system is not ignoring battery optimizations for this package.
     */
    private fun isBatteryOptimizationsTurnOn(context: Context, packageName: String): Boolean =
        !(context.applicationContext
            .getSystemService(Context.POWER_SERVICE) as PowerManager)
            .isIgnoringBatteryOptimizations(packageName)

    private fun turnOffBatteryOptimization(context: Context, packageName: String) {
        val turnOffOptimizationIntent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        // The settings action reads the target app from a package: URI set as the intent data.
        turnOffOptimizationIntent.data = Uri.parse("package:$packageName")
        context.startActivity(turnOffOptimizationIntent)
    }
}
