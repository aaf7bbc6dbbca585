/*
 * Looks up resources whose names carry a per-package suffix, and reports whether the app is
 * debuggable. getProjectName picks the suffix by comparing the package name with the
 * productivity_mentor_package_name string. Both lookup methods append that suffix to the given id
 * before calling Resources.getIdentifier.
 */
package com.jalnelin.android;

import android.content.Context;

public class MultiProjectUtils {

    public static int getStringResourcesForId(Context context, String id) {
        // In the matching package, id "title" is looked up as "title_productivitymentor".
        // getIdentifier returns 0 when no resource has that name.
        return context.getResources().getIdentifier(
                id  + getProjectName(context),
                "string",
                context.getPackageName());
    }

    public static int getDrawableResourcesForId(Context context, String id) {
        return context.getResources().getIdentifier(
                id  + getProjectName(context),
                "drawable",
                context.getPackageName());
    }

    public static String getProjectName(Context context) {
        // A null context or package name yields the empty suffix instead of throwing.
        if (context == null || context.getPackageName() == null) {
            return "";
        } else if (context.getPackageName().equals(context.getString(R.string.productivity_mentor_package_name))) {
            return "_productivitymentor";
        } else {
            return "";
        }
    }
    public static boolean isDebuggable(Context context) {
        // Tests only the FLAG_DEBUGGABLE bit of the application flags and ignores every other bit.
        return ( 0 != ( context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE ) );
    }
}
