/*
 * Base for per-user details, with subclasses supplying email, name, photo and how a new id is
 * made. All local state lives in the private "user_auth_data" SharedPreferences: the constructor
 * loads the stored id, generateUserIdIfNotExists creates and saves one when missing, and the
 * remaining methods read and write the avatar, photo, gallery, vote count and reload values there.
 * Writes use apply, which updates the in-memory preferences at once and saves to disk in the
 * background.
 */
package com.jalnelin.android.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Optional;

public abstract class UserDetails {

    private String id;

    UserDetails(Context context) {
        final SharedPreferences preferences = getPreferences(context);

        id = preferences.getString("user_id", null);
    }

    public final String getId() {
        return id;
    }

    public abstract Optional<String> getEmail();

    public abstract Optional<String> getDisplayName();

    protected abstract String generateUserId();

    public abstract String getPhotoUrl();

    public final void generateUserIdIfNotExists(Context context) {
        final SharedPreferences preferences = getPreferences(context);

        // When no id is stored the subclass makes one, and it is saved only if non-null. When an
        // id was already loaded, it is reread from preferences, giving "" if the key has since
        // been removed.
        if (id == null) {
            id = generateUserId();
            if (id != null) {
                preferences.edit().putString("user_id", id).apply();
            }
        } else {
            id = preferences.getString("user_id", "");
        }
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("user_auth_data", Context
                .MODE_PRIVATE);
    }

    public String getUserAvatarPath(Context context) {
        return getPreferences(context).getString("user_avatar", "");
    }

    public String getCurrentPhoto(Context context) {
        return getPreferences(context).getString("current_photo", "");
    }

    /**
     * A null context or path is ignored, so this cannot clear the stored value; the matching
     * getter returns "" when nothing was ever set.
     */
    public void updateUserAvatarPath(Context context, String pathToAvatar) {
        if (context != null && pathToAvatar != null) {
            final SharedPreferences preferences = getPreferences(context);
            preferences.edit().putString("user_avatar", pathToAvatar).apply();
        }
    }

    public void updateCurrentPhoto(Context context, String pathToPhoto) {
        if (context != null && pathToPhoto != null) {
            final SharedPreferences preferences = getPreferences(context);
            preferences.edit().putString("current_photo", pathToPhoto).apply();
        }
    }

    public void setPhotoFromGalery(Context context, boolean photFromGalery) {
        if (context != null) {
            final SharedPreferences preferences = getPreferences(context);
            preferences.edit().putBoolean("photo_from_galery", photFromGalery).apply();
        }
    }

    public boolean getPhotoFromGalery(Context context) {
        return getPreferences(context).getBoolean("photo_from_galery", false);
    }

    public void setUserVotesCount(Context context, long totalVotesCount) {
        if (context != null) {
            final SharedPreferences preferences = getPreferences(context);
            preferences.edit().putLong("total_votes_count", totalVotesCount).apply();
        }
    }

    public long getUserVotesCount(Context context) {
        if (context != null) {
            return getPreferences(context).getLong("total_votes_count", 0);
        }
        return 0;
    }

    /**
     * Reads and then writes, so a stored 4 becomes 5; with a null context the read gives 0 and the
     * write is skipped, so nothing is stored.
     */
    public void increaseUserVotesCount(Context context) {
        final long totalVotes = getUserVotesCount(context);

        setUserVotesCount(context, totalVotes + 1);
    }

    public void setNeedReloadProfileImage(Context context, boolean needReloadProfileImage) {
        if (context != null) {
            final SharedPreferences preferences = getPreferences(context);
            preferences.edit().putBoolean("reload_profile_image", needReloadProfileImage).apply();
        }
    }

    /**
     * Defaults to true when unset, so a reload is requested until something stores false.
     */
    public boolean getNeedReloadProfileImage(Context context) {
        if (context != null) {
            return getPreferences(context).getBoolean("reload_profile_image", true);
        }
        return true;  // default
    }
}
