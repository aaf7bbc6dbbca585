/*
 * Maps UserPublicData to and from the Firestore field map of user documents, using the keys "name"
 * and "totalPoints".
 */
package com.jalnelin.android.firestore.converters

import com.jalnelin.android.firestore.models.UserPublicData
import com.jalnelin.android.firestore.tryToLong

object UserDataConverter {
    /**
     * Writes into the caller's map, so other keys survive. A null totalPoints leaves any existing
     * value untouched.
     */
    fun uploadUserDataToMap(userDataMap: MutableMap<String, Any>, userNewPublicData: UserPublicData) {
        userDataMap["name"] = userNewPublicData.name
        userNewPublicData.totalPoints?.let {
            userDataMap["totalPoints"] = it
        }
    }

    /**
     * A null map or missing keys fall back to "" and 0. totalPoints is read through toString and
     * tryToLong rather than a cast.
     */
    fun convertMapToUser(userDataMap: Map<String, Any>?): UserPublicData {
        var name = ""
        var totalPoints = 0L

        if (userDataMap != null) {
            if (userDataMap.containsKey("name")) {
                name = userDataMap["name"].toString()
            }

            if (userDataMap.containsKey("totalPoints")) {
                totalPoints = userDataMap["totalPoints"].toString().tryToLong()
            }
        }

        return UserPublicData(name, totalPoints)
    }
}
