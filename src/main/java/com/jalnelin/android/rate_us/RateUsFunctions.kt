/*
 * Runs the Play in-app review flow. Review info is requested asynchronously; on success the user
 * is marked as rated, the flow is launched and the rate-now click is logged once it completes,
 * while on failure an error toast is shown.
 */
package com.jalnelin.android.rate_us

import android.widget.Toast
import com.facebook.FacebookSdk
import com.google.android.play.core.review.ReviewManagerFactory
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.model.rate.AppRateRepository

object RateUsFunctions {
    fun showRateUpPopUp(
        activity: AbstractJalneLinActivity,
        appRateRepository: AppRateRepository
    ) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // Marked before launching, so the user counts as rated whatever they do inside the
                // review flow.
                appRateRepository.markUserHasRated()
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { //TODO: check if needed await?
                    activity.eventLogger.logClickedRateNow(activity.uuid)
                }
            } else {
                Toast.makeText(FacebookSdk.getApplicationContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
