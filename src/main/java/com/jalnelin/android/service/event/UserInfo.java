/*
 * Collects device, app and user details when constructed, for the extended payload's user_info
 * block. Each lookup that can fail has its own fallback, so construction finishes with partial
 * data instead of throwing.
 */
package com.jalnelin.android.service.event;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.jalnelin.android.model.time.Time;
import com.jalnelin.android.user.UserDetails;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

class UserInfo {
    private String timestamp;
    private String timezone;
    private String device_info;
    private String app_version;
    private Map<String, String> user_data;
    private String email;
    private long utc_offset;
    private String store_id;

    UserInfo(UserDetails user,Context context, String aaid) {
        // The timestamp is taken at construction, so it marks when the payload was built, not when
        // the events happened.
        timestamp = Time.getActualJsonTime();
        timezone = TimeZone.getDefault().getID();
        device_info = Build.MODEL;
        // Starts empty so that, if the package lookup fails, the version is sent as an empty
        // string.
        app_version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            app_version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        user_data = new HashMap<>();
        // A missing email becomes an empty string, and the key is always sent.
        email = user.getEmail().or("");

        user_data.put("Android_API",String.valueOf(Build.VERSION.SDK_INT));

        if(user.getDisplayName().isPresent()){
            user_data.put("firstName",user.getDisplayName().or(""));
        }
        if(user.getPhotoUrl()!=null){
            user_data.put("PHOTO_URL",user.getPhotoUrl());
        }

        // getOffset gives milliseconds, including any daylight saving at the current moment, so
        // the division stores seconds; an offset of 7200000 ms becomes 7200.
        utc_offset = TimeZone.getDefault().getOffset(new Date().getTime()) / 1000;

        try {
            // A null or empty installer name and a thrown exception get different placeholder
            // texts, so the two cases can be told apart in the logs.
            store_id = context.getPackageManager().getInstallerPackageName(context.getPackageName());

            if(store_id == null || store_id.isEmpty()) store_id = "Empty installer package name";
        } catch (Exception e) {
            store_id = "No installer package name";
        }

        // A missing advertising id is sent as a placeholder message, so the aaid key is always
        // present in user_data.
        if(aaid != null) {
            user_data.put("aaid", aaid);
        } else {
            user_data.put("aaid","The Advertising ID cannot be found.");
        }

        try {
            user_data.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            user_data.put("android_id","The user has not allowed the ID to be retrieved.");
        }
    }
}
