/*
 * Builds a Log from a logger Event and hands it to a new LogRepository, either without waiting or
 * by returning the repository's Observable<Boolean>.
 */
package com.jalnelin.android.firestore.utils

import com.google.firebase.auth.FirebaseAuth
import com.jalnelin.android.firestore.LogRepository
import com.jalnelin.android.firestore.models.Log
import com.jalnelin.android.logger.event.Event

import io.reactivex.Observable

import java.sql.Timestamp

class LogUtils {

    companion object {

        fun sendLog(event: Event) {
            val logRepository = LogRepository()
            logRepository.saveLog(createLogFromEvent(event))
        }

        fun sendLogWithResponse(event: Event): Observable<Boolean> {
            val logRepository = LogRepository()
            return logRepository.saveLogWithResponse(createLogFromEvent(event))
        }

        /**
         * The user id is the signed-in Firebase user's uid, or the event's uuid when no user is
         * signed in; event.timestamp is taken as epoch milliseconds.
         */
        private fun createLogFromEvent(event: Event) = Log(
            Timestamp(event.timestamp),
            event.itemId,
            event.description,
            event.params,
            FirebaseAuth.getInstance().currentUser?.uid ?: event.uuid
        )
    }
}
