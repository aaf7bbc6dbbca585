/*
 * Adds Log objects as new documents with generated ids to the Firestore log collection, counting
 * each successful write and passing failures to EventLogger, either silently or with the outcome
 * reported through an Observable.
 */
package com.jalnelin.android.firestore

import com.google.firebase.firestore.CollectionReference
import com.jalnelin.android.firestore.models.Log
import com.jalnelin.android.firestore.utils.FirestoreStatisticUtils
import com.jalnelin.android.logger.EventLogger
import io.reactivex.Observable

class LogRepository {

    fun saveLog(log: Log) {
        getLogDocumentPath().add(log).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                FirestoreStatisticUtils.addWriteLogsToFirestore()
            } else {
                EventLogger.logError(task.exception)
            }
        }
    }

    /**
     * Unlike saveLog, tells the subscriber the outcome: true after a successful write, false after
     * a failed one, so a failed write arrives as a value rather than as an error.
     */
    fun saveLogWithResponse(log: Log): Observable<Boolean> {
        return Observable.create<Boolean> {
            getLogDocumentPath().add(log).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    FirestoreStatisticUtils.addWriteLogsToFirestore()
                    it.onNext(true)
                } else {
                    EventLogger.logError(task.exception)
                    it.onNext(false)
                }
            }
        }

    }

    private fun getLogDocumentPath(): CollectionReference {
        return FirestoreRepository.getFirestoreInstance().collection(LOG)
    }

    companion object {
        private const val LOG = "log"
    }
}
