/*
 * Keeps device details in the user's private data map and re-saves that data through
 * UserPrivateRepository. changeUserName and reloadUserData both read the private document, then
 * save it. take(1) ends each chain after the first value, since the repository Observables never
 * complete; errors go to EventLogger.
 */
package com.jalnelin.android.firestore.utils

import android.content.Context
import android.os.Build
import com.google.firebase.auth.FirebaseAuth
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.utils.LocationUtils
import com.jalnelin.android.utils.MainUtils
import com.jalnelin.android.utils.ThemeUtils
import java.util.TimeZone

class UserFirestoreUtils {
    companion object {
        /**
         * Puts the device's data into the private user map: the "userData" map, and the email
         * (the new one, else the signed-in account's).
         */
        fun addSpecificAndroidDataForUser(
            context: Context,
            userPrivateDataMap: MutableMap<String, Any?>,
            newName: String?,
            newEmail: String?,
            uuid: String
        ) {
            // An existing userData map is updated in place, so keys not set here survive; a
            // missing entry, or one that is not a map, is replaced by a new HashMap.
            @Suppress("UNCHECKED_CAST")
            val userData = (userPrivateDataMap["userData"] as? MutableMap<String, Any?>) ?: HashMap()
            userData["platform"] = "Android"
            userData["Android_API"] = Build.VERSION.SDK_INT.toString()
            userData["appVersion"] = MainUtils.getAppVersionInFirestoreFormat(context)
            userData["colorScheme"] = ThemeUtils.getCurrentThemeValueToFirestore(context)
            userData["countryCode"] = LocationUtils.getUserCountryCode()
            userData["timezone"] = TimeZone.getDefault().id
            userData["uuid"] = uuid
            // A null name leaves any stored firstName untouched.
            if (newName != null) {
                userData["firstName"] = newName
            }
            userPrivateDataMap["userData"] = userData

            // newEmail wins over the signed-in account's email; with neither, any stored email
            // stays.
            val email = newEmail ?: FirebaseAuth.getInstance().currentUser?.email
            if (email != null) {
                userPrivateDataMap["email"] = email
            }
        }

        fun changeUserName(newName: String) {
            // flatMap saves with the new name after the read; a false save result is ignored, and
            // only errors are logged.
            UserPrivateRepository.getUserPrivateData()
                .flatMap { UserPrivateRepository.saveUserPrivateDataWithResponse(it, newName) }
                .take(1)
                .subscribe({}, { EventLogger.logErrorMessage(it.message) })
        }

        /**
         * Saves the private data again, so the device data (e.g. the colour scheme after a theme
         * change) is up to date.
         */
        fun reloadUserData() {
            UserPrivateRepository.getUserPrivateData()
                .take(1)
                .subscribe({ UserPrivateRepository.saveUserPrivateData(it) }, { EventLogger.logErrorMessage(it.message) })
        }
    }
}
