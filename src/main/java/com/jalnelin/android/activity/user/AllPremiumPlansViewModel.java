/*
 * Keeps the offered subscription packages, keyed by product SKU, for the premium plans screen.
 */
package com.jalnelin.android.activity.user;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;

public class AllPremiumPlansViewModel extends ViewModel {
    public HashMap<String, com.revenuecat.purchases.Package> mPackagesHashMap = new HashMap<>();
}
