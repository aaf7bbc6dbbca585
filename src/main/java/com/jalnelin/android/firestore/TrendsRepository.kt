/*
 * Loads the list of trending search terms from the appConfiguration/default document as an
 * Observable. MainUtils decides whether the configuration is due for refresh. If it is, the read
 * may go to the server, and a successful read stores a new refresh timestamp and is counted as a
 * Firestore read. Otherwise only the local cache is read.
 */
package com.jalnelin.android.firestore

import android.content.Context
import android.util.Log
import com.google.firebase.firestore.Source
import com.jalnelin.android.firestore.utils.FirestoreStatisticUtils
import com.jalnelin.android.utils.MainUtils
import io.reactivex.Observable

class TrendsRepository {
    companion object {

        private const val TRENDS = "trendySearch"

        fun getTrends(context: Context): Observable<ArrayList<String>> {
            // The source is chosen once per getTrends call, when the Observable is built, not at
            // subscription.
            val source = if (MainUtils.needRefreshAppConfiguration(context)) Source.DEFAULT else Source.CACHE
            return Observable.create {
                val docRef = FirestoreRepository.getFirestoreInstance()
                        .collection("appConfiguration").document("default")
                docRef.get(source)
                        .addOnSuccessListener { document ->
                            if (document != null && document.data != null) {
                                val data = document.data as HashMap<String, *>
                                // A document without the trendySearch field gives an empty list
                                // rather than an error.
                                it.onNext((data[TRENDS] as ArrayList<String>?) ?: ArrayList())
                                if (source == Source.DEFAULT) {
                                    MainUtils.setLastAppConfigurationRefreshTimestamp(context)
                                    FirestoreStatisticUtils.addReadFromFirestore()
                                }
                                Log.d("logo.frag", "DocumentSnapshot data: $TRENDS")
                            } else {
                                Log.d("logo.frag", "No such $TRENDS")
                                // A missing document also yields an empty list, so the subscriber
                                // only sees an error when the read itself fails.
                                it.onNext(ArrayList<String>())
                            }
                        }
                        .addOnFailureListener { exception ->
                            Log.d("logo.frag", "Failed with get $TRENDS", exception)
                            // A failed read, for example a cache-only read of a document that is
                            // not cached, ends the stream with that exception.
                            it.onError(exception)
                        }
            }
        }
    }
}
