/*
 * Public user fields: a display name and a nullable point total.
 */
package com.jalnelin.android.firestore.models

data class UserPublicData (
    var name: String,
    var totalPoints: Long?
)
