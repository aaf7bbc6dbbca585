/*
 * Holds an audiobook's playback progress with its start and last-played times.
 */
package com.jalnelin.android.firestore.models.user_data

data class AudiobookModel(
    var progress: Double,

    var startedAt: Long,

    var lastPlayedAt: Long,

    ) {

}
