/*
 * Reads the single "default" document of the "appConfiguration" Firestore collection and exposes
 * it as RxJava Observables, either as a full AppConfiguration or as just its "mtmBooks" list. One
 * FirebaseFirestore instance with local persistence is built in the companion object and shared by
 * both readers. Each reader decides between a server-backed read and a cache-only read from
 * MainUtils.needRefreshAppConfiguration at call time. After a successful server-backed read, it
 * records the refresh timestamp and counts one Firestore read. Each Observable emits at most one
 * value or one error and never calls onComplete.
 */
package com.jalnelin.android.firestore

import android.content.Context
import android.util.Log

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.Source
import com.jalnelin.android.firestore.models.AppConfiguration
import com.jalnelin.android.firestore.models.BookCategory
import com.jalnelin.android.firestore.models.BookCollection
import com.jalnelin.android.firestore.utils.FirestoreStatisticUtils
import com.jalnelin.android.utils.MainUtils

import io.reactivex.Observable

class FirestoreRepository {
    companion object {
        const val APP_CONFIGURATION = "appConfiguration"
        const val MTM_BOOKS = "mtmBooks"
        const val DEFAULT = "default"

        private const val TAG = "logo.frag"

        /**
         * Persistence keeps earlier server results on the device, which is what lets the
         * Source.CACHE reads below return data; the settings are applied once, when the companion
         * is first initialized.
         */
        private val remoteDB: FirebaseFirestore = FirebaseFirestore.getInstance().apply {
            firestoreSettings = FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build()
        }

        fun getFirestoreInstance(): FirebaseFirestore = remoteDB

        @JvmStatic
        fun getAppConfiguration(context: Context) : Observable<AppConfiguration> {
            // The source is fixed when this method is called, not on subscription, so a later
            // subscriber still uses this decision; a cache-only read of a document that was never
            // cached fails and reaches the failure listener.
            val source = if (MainUtils.needRefreshAppConfiguration(context)) Source.DEFAULT else Source.CACHE
            // The query runs again for each subscriber, and each run emits one AppConfiguration or
            // one error.
            return Observable.create { emitter ->
                remoteDB
                    .collection(APP_CONFIGURATION).document(DEFAULT)
                    .get(source)
                    .addOnSuccessListener { document ->
                        if (null != document) {
                            // A document that does not exist has null data, so it becomes an empty
                            // map and every section below falls back to an empty value.
                            val data =
                                if (null != document.data) (document.data as HashMap<String, Any?>) else HashMap()
                            val bookCategoriesMap: HashMap<String, BookCategory> = HashMap()

                            // Each entry key becomes the category key; the casts are unchecked,
                            // and a missing text field is stringified, so an absent "glyph" gives
                            // the text "null".
                            if (data.containsKey("bookCategories")) {
                                (data["bookCategories"] as HashMap<String, HashMap<String, Any>>)
                                    .forEach { entry ->
                                        val bookCategory: BookCategory = BookCategory(
                                            entry.value["books"] as ArrayList<String>,
                                            entry.value["glyph"].toString(),
                                            entry.value["name"].toString(),
                                            entry.value["tags"] as ArrayList<String>
                                        )
                                        bookCategoriesMap[entry.key] = bookCategory
                                    }
                            }

                            val bookCollections: HashMap<String, BookCollection> = HashMap()

                            // "order" is stringified before tryToLong, so a stored number 3 is
                            // passed as "3".
                            if (data.containsKey("bookCollections")) {
                                (data["bookCollections"] as HashMap<String, HashMap<String, Any>>)
                                    .forEach { entry ->
                                        val bookCollection:
                                                BookCollection = BookCollection(
                                            entry.value["title"].toString(),
                                            entry.value["description"].toString(),
                                            entry.value["books"] as ArrayList<String>,
                                            tryToLong(entry.value["order"].toString()),
                                            entry.value["cover"].toString(),
                                            entry.value["coverWithText"].toString()
                                        )
                                        bookCollections[entry.key] = bookCollection
                                    }
                            }

                            // These three lists each become an empty list when their key is
                            // absent, but must be lists when present or the cast throws.
                            val trendySearch =
                                if (data.containsKey("trendySearch")) data["trendySearch"] as ArrayList<String> else emptyList()

                            val mtmBooks =
                                if (data.containsKey("mtmBooks")) data["mtmBooks"] as ArrayList<String> else emptyList()

                            val dailyTips =
                                if (data.containsKey("dailyTips")) data["dailyTips"] as ArrayList<String> else emptyList()

                            // The first argument is always null here, and the remaining arguments
                            // follow the constructor's order rather than the order in which they
                            // were parsed.
                            val appConfiguration: AppConfiguration = AppConfiguration(
                                null,
                                bookCategoriesMap, bookCollections,
                                dailyTips,
                                mtmBooks,
                                trendySearch
                            )

                            // Only a server-backed read resets the refresh window and is counted,
                            // so cache reads leave the stored timestamp unchanged.
                            if (source == Source.DEFAULT) {
                                MainUtils.setLastAppConfigurationRefreshTimestamp(context)
                                FirestoreStatisticUtils.addReadFromFirestore()
                            }
                            emitter.onNext(appConfiguration)

                            Log.d(TAG, "DocumentSnapshot data: $APP_CONFIGURATION")
                        } else {
                            Log.d(TAG, "No such $APP_CONFIGURATION")
                            // The error carries only a generic message and not the cause.
                            emitter.onError(Throwable("No such$APP_CONFIGURATION"))
                        }
                    }
                    .addOnFailureListener { exception ->
                        Log.d(TAG, "No such $APP_CONFIGURATION")
                        // The Firestore exception is not attached, so subscribers see the same
                        // message for every failure.
                        emitter.onError(Throwable("No such $APP_CONFIGURATION"))
                    }
            }
        }

        /**
         * This method uses the same document and the same refresh rule as getAppConfiguration, but
         * reads only the "mtmBooks" field.
         */
        fun getMtmBooks(context: Context): Observable<ArrayList<String>> {
            val source = if (MainUtils.needRefreshAppConfiguration(context)) Source.DEFAULT else Source.CACHE
            return Observable.create { emitter ->
                getFirestoreInstance()
                    .collection(APP_CONFIGURATION).document(DEFAULT)
                    .get(source)
                    .addOnSuccessListener {  document ->
                        if (null != document.data) {
                            val data = document.data as HashMap<String, Any?>
                            // "mtmBooks" must be a list when present; when absent it gives an
                            // empty list.
                            val mtmBooks = (data[MTM_BOOKS] as ArrayList<String>?) ?: ArrayList()
                            // The list is emitted before the timestamp and statistics are updated.
                            emitter.onNext(mtmBooks)

                            if (source == Source.DEFAULT) {
                                MainUtils.setLastAppConfigurationRefreshTimestamp(context)
                                FirestoreStatisticUtils.addReadFromFirestore()
                            }
                            Log.d(TAG, "DocumentSnapshot data: $MTM_BOOKS")
                        } else {
                            Log.d(TAG, "No such $MTM_BOOKS")
                            // An empty list is emitted on this path, so subscribers cannot tell a
                            // missing document apart from a document with no "mtmBooks" field.
                            emitter.onNext(ArrayList())
                        }
                    }
                    .addOnFailureListener { exception ->
                        Log.d(TAG, "Failed with get $MTM_BOOKS", exception)
                        // The original Firestore exception is passed on to the subscriber
                        // unchanged.
                        emitter.onError(exception)
                    }
            }
        }
    }
}
