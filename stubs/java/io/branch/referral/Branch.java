// Stand-in for Branch's deep link SDK (io.branch.sdk.android:library). The real session start asks
// Branch's servers what a link carries. Here a session's referring params are read from the link
// itself: "+clicked_branch_link", "~referring_link" and each query parameter (e.g.
// ?%24deeplink_path=books/x); with no link, only "+clicked_branch_link": false. The callback is
// answered on the main looper, as the SDK does.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static Branch instance;

    private JSONObject latestReferringParams = new JSONObject();

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static synchronized Branch getAutoInstance(Context context) {
        return getInstance();
    }

    public static synchronized Branch getInstance() {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public JSONObject getLatestReferringParams() {
        return latestReferringParams;
    }

    /** True when Branch itself opened the activity for a link (its auto deep link extra). */
    public static boolean isAutoDeepLinkLaunch(Activity activity) {
        return activity.getIntent() != null
                && activity.getIntent().getBooleanExtra("io.branch.sdk.auto_linked", false);
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri data;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
            Uri link = data != null ? data : activity.getIntent() != null ? activity.getIntent().getData() : null;
            JSONObject params = new JSONObject();
            try {
                params.put("+clicked_branch_link", link != null);
                if (link != null) {
                    params.put("~referring_link", link.toString());
                    for (String name : link.getQueryParameterNames()) {
                        params.put(name, link.getQueryParameter(name));
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            getInstance().latestReferringParams = params;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) callback.onInitFinished(params, null);
            });
        }

        public void reInit() {
            init();
        }
    }
}
