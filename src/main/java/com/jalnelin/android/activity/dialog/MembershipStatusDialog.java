/*
 * Builds and shows one alert describing the user's membership from a RevenueCat entitlement: an
 * expired message when there is none, otherwise the purchase date, the expiry and a
 * store-management note joined into one text.
 */
package com.jalnelin.android.activity.dialog;

import android.content.Context;

import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs;
import com.revenuecat.purchases.EntitlementInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MembershipStatusDialog {

    public static void showMembershipStatusPopup(Context context, EntitlementInfo entitlement) {
        String message = "";
        // A null entitlement is the only case treated as no active membership.
        if (entitlement == null) {
            message = context.getResources().getString(R.string.membership_expired);
        } else {
            DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
            // Each resource string carries a %s placeholder. replaceFirst fills the first one with
            // a date such as "Mar 04, 2021", formatted in the device's default locale.
            message += context.getResources().getString(R.string.member_since).replaceFirst(
                    "%s", dateFormat.format(entitlement.getOriginalPurchaseDate())
            );
            // A missing expiration date is shown as the does-not-expire text instead of a date.
            message += context.getResources().getString(R.string.expires_at).replaceFirst(
                    "%s",
                    entitlement.getExpirationDate() != null ?
                            dateFormat.format(entitlement.getExpirationDate()) :
                            context.getResources().getString(R.string.does_not_expire)
            );
            message += context.getResources().getString(R.string.menage_from_google_play_store);
        }
        JalneLinDialogs.showAlert(
                context,
                context.getResources().getString(R.string.your_membership_status),
                message,
                null
        );
    }
}
