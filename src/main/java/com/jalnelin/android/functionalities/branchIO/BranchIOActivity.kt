/*
 * Starts a Branch SDK session and forwards the user to the next screen. onStart begins a session
 * with the launching intent's data, and onNewIntent begins it again with the new intent. Each
 * time, a fresh BranchListener is passed as the callback. When Branch finishes, the listener sends
 * the user to DeepLinkingResolverActivity if the result holds "$deeplink_path", and to
 * AuthorizationActivity otherwise. It then logs the link's attributes and finishes this activity.
 * onResume separately forwards the deep link path when Branch reports an automatic deep link
 * launch.
 */
package com.jalnelin.android.functionalities.branchIO

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.functionalities.authorization.AuthorizationActivity
import com.jalnelin.android.functionalities.deep_link_resolver.ui.DeepLinkingResolverActivity
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.logger.EventLogger
import io.branch.referral.Branch
import io.branch.referral.BranchError
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BranchIOActivity : AbstractJalneLinActivity() {

    /**
     * Same instance as this, kept as a property so startDeepLinkResolverActivity can use it as
     * both context and caller.
     */
    val activity = this

    /**
     * A nested, not inner, class, so the activity is passed in explicitly and is the only state it
     * keeps.
     */
    class BranchListener(private val activity: AbstractJalneLinActivity): Branch.BranchReferralInitListener
    {
        private fun logLinkParameters(activity: AbstractJalneLinActivity, referringParams: JSONObject) {
            // Nothing is logged unless a referring link is present. For example,
            // {"~referring_link": L, "~channel": "email"} logs L with the map
            // {branch_channel=email}.
            if (referringParams.has("~referring_link")) {
                val eventLogger = EventFactory.createEventLogger(activity);
                val branchLink = referringParams.get("~referring_link").toString();
                val params = HashMap<String, Any>();
                if (referringParams.has("~campaign")) {
                    params["branch_campaign"] = referringParams.get("~campaign").toString();
                }
                if (referringParams.has("~channel")) {
                    params["branch_channel"] = referringParams.get("~channel").toString();
                }
                if (referringParams.has("\$marketing_title")) {
                    params["branch_marketing_title"] = referringParams.get("\$marketing_title").toString();
                }
                if (referringParams.has("~feature")) {
                    params["branch_feature"] = referringParams.get("~feature").toString();
                }
                try {
                    // If "~tags" is not a JSONArray, the cast throws and the error is logged, but
                    // the open event is still logged without tags. JSONArray.join quotes string
                    // elements, so ["a","b"] becomes "\"a\",\"b\"".
                    if (referringParams.has("~tags")) {
                        val tags = referringParams.get("~tags") as JSONArray;
                        params["branch_tags"] = tags.join(",");
                    }
                } catch (e: Exception) {
                    EventLogger.logError(e);
                }
                eventLogger.logOpenAppFromBranchIOLink(branchLink, params, activity.uuid);
            }
        }

        private fun startApplication(activity: Activity)
        {
            val intent = Intent(activity, AuthorizationActivity::class.java);
            // CLEAR_TOP removes any activities above an existing AuthorizationActivity in the
            // task.
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

        private fun startDeepLinkResolverActivity(link: String)
        {
            // The deep link path travels under the clipboard-link extra key, the same key the
            // activity's own copy of this method uses.
            activity.startActivity(
                Intent(activity, DeepLinkingResolverActivity::class.java).putExtra(DeepLinkingResolverActivity.EXTRA_LINK_FROM_CLIPBOARD, link))
        }

        override
        fun onInitFinished(referringParams: JSONObject?, error: BranchError?)
        {

            if (error == null)
            {

                // A successful session with no "$deeplink_path" falls through to the normal app
                // start.
                if(referringParams != null && referringParams.has("\$deeplink_path"))
                {
                    val linkToRedirect = referringParams.get("\$deeplink_path").toString()

                    startDeepLinkResolverActivity(linkToRedirect)
                }
                else
                {
                    startApplication(activity)
                }

                // Link parameters are only logged when Branch returned any
                referringParams?.let { logLinkParameters(activity, it) };
            }
            else
            {
                  // On a Branch error the app still opens normally after the message is logged.
                  Log.e("BRANCH SDK", error.message)
                  EventLogger.logErrorMessage(error.message)

                  startApplication(activity)
            }
            // The launcher is done once it has forwarded, so back does not return to it and start again.
            activity.finish()
        }
    }


    private fun startDeepLinkResolverActivity(link: String)
    {
        activity.startActivity(
            Intent(activity, DeepLinkingResolverActivity::class.java).putExtra(DeepLinkingResolverActivity.EXTRA_LINK_FROM_CLIPBOARD, link))
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return the new link, not the one
        // that first launched the activity.
        setIntent(intent)
        val branchListener = BranchListener(this);
        branchListener.also {
            Branch
                .sessionBuilder(this)
                .withCallback(it)
                .reInit()
        }
    }

    override fun onResume() {
        super.onResume()

        if (Branch.isAutoDeepLinkLaunch(this))
        {
            try {
                // getString throws JSONException when "$deeplink_path" is missing; the exception
                // is logged and no screen is started.
                val deepLinkPath = Branch.getInstance().latestReferringParams.getString("\$deeplink_path")

                startDeepLinkResolverActivity(deepLinkPath)
            } catch (e: JSONException) {
                EventLogger.logError(e);
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // A new session starts on every onStart, and intent?.data may be null when no link opened
        // the app.
        val branchListener = BranchListener(this);
        branchListener.also {
            Branch.sessionBuilder(this)
                .withCallback(it)
                .withData(intent?.data)
                .init()
        }
    }
}
