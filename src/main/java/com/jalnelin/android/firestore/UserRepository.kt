/*
 * Reads and writes the signed-in user's document in the "user" Firestore collection, keyed by the
 * auth uid, and exposes reads as RxJava Observables. getUserData fetches the document, and getUser
 * converts its map through UserDataConverter and emits the result. saveUserData merges new public
 * data into the fetched document before writing it back, while the saveNew methods write a freshly
 * built document over that path. setUserDataListener only logs changes. Successful writes, and
 * reads made on app start, are counted through FirestoreStatisticUtils, and every document
 * reference comes from getUserDocumentPath.
 */
package com.jalnelin.android.firestore

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Source
import com.jalnelin.android.firestore.converters.UserDataConverter
import com.jalnelin.android.firestore.models.UserPublicData
import com.jalnelin.android.firestore.utils.FirestoreStatisticUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class UserRepository {
    companion object {
        private const val TAG = "UserRepository"
        private const val USER_DATA = "user"

        /**
         * With isOnAppStart false the read uses the local cache only. With true it uses
         * Source.DEFAULT and counts one Firestore read, at call time rather than on subscription.
         * Each subscription starts its own get, emits at most one value and never calls
         * onComplete.
         */
        fun getUserData(isOnAppStart: Boolean): Observable<UserPublicData> {
            val user = FirebaseAuth.getInstance().currentUser
            if (user != null) {
                var source = Source.CACHE
                if (isOnAppStart) {
                    FirestoreStatisticUtils.addReadFromFirestore()
                    source = Source.DEFAULT
                }
                return Observable.create { emitter ->
                    getUserDocumentPath(user.uid)
                        .get(source)
                        .addOnSuccessListener {
                            getUser(it, emitter)
                        }.addOnFailureListener {
                            Log.d(TAG, "Failed with get user", it)
                            // The Task's exception reaches subscribers unchanged as the stream
                            // error.
                            emitter.onError(it)
                        }
                }
            } else {
                // Without a signed-in user, subscribers get an error at once and no Firestore call
                // is made.
                return Observable.create { emitter -> emitter.onError(Throwable("No such user firebaseId")) }
            }
        }

        /**
         * A missing document has null data, and the nullable cast lets that through, so
         * convertMapToUser yields an empty name and 0 points instead of an error.
         */
        internal fun getUser(
            document: DocumentSnapshot,
            emitter: ObservableEmitter<UserPublicData>
        ) {
            val userData =
                UserDataConverter.convertMapToUser(document.data as MutableMap<String, Any>?)
            emitter.onNext(userData)
        }

        /**
         * The current document is read from cache only. Nothing happens when no user is signed in,
         * and callers get no result either way, only log lines.
         */
        fun saveUserData(userNewPublicData: UserPublicData) {
            val user = FirebaseAuth.getInstance().currentUser
            if (user != null) {
                val source = Source.CACHE
                val userPath = getUserDocumentPath(user.uid)
                userPath.get(source).addOnSuccessListener { document ->
                    val userData = document.data as MutableMap<String, Any>?
                    if (document != null && userData != null) {
                        // The fetched map is edited in place, so fields other than name and
                        // totalPoints survive the full set below.
                        UserDataConverter.uploadUserDataToMap(userData, userNewPublicData)
                        userPath.set(userData).addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                Log.d(TAG, "Document created/updated", task.exception)
                                FirestoreStatisticUtils.addWriteToFirestore()
                            } else {
                                Log.d(TAG, "get failed with ", task.exception)
                            }
                        }
                    } else {
                        Log.d(TAG, "No such user")
                        // With no existing data, the model object itself is written, so the
                        // document holds whatever fields Firestore maps from UserPublicData.
                        userPath.set(userNewPublicData).addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                Log.d(TAG, "Document created/updated", task.exception)
                                FirestoreStatisticUtils.addWriteToFirestore()
                            } else {
                                Log.d(TAG, "get failed with ", task.exception)
                            }
                        }
                    }
                }.addOnFailureListener { exception ->
                    Log.d(TAG, "Failed with get user", exception)
                }
            }
        }

        /**
         * The map starts empty, so set replaces any existing document with only name and, if
         * non-null, totalPoints.
         */
        internal fun saveNewUserDataWithUser(user: FirebaseUser, publicData: UserPublicData) {
            val userPath = getUserDocumentPath(user.uid)
            val userData = HashMap<String, Any>()
            UserDataConverter.uploadUserDataToMap(userData, publicData)
            userPath.set(userData).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "Document created/updated", task.exception)
                    FirestoreStatisticUtils.addWriteToFirestore()
                } else {
                    Log.d(TAG, "get failed with ", task.exception)
                }
            }
        }

        /**
         * Writes name, or an empty string when firstName is null, and totalPoints 0 as a Long,
         * replacing anything already stored at this path.
         */
        internal fun saveNewUserData(user: FirebaseUser, firstName: String?) {
            val userPath = getUserDocumentPath(user.uid)
            val userData = HashMap<String, Any>()
            userData["name"] = firstName ?: ""
            userData["totalPoints"] = 0L
            userPath.set(userData).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    FirestoreStatisticUtils.addWriteToFirestore()
                    Log.d(TAG, "Document created/updated", task.exception)
                } else {
                    Log.d(TAG, "get failed with ", task.exception)
                }
            }
        }

        internal fun setUserDataListener(firebaseId: String) {
            val logName = "UserListener: $firebaseId"
            getUserDocumentPath(firebaseId)
                .addSnapshotListener(MetadataChanges.INCLUDE) { snapshot, e ->
                    if (e != null) {
                        Log.w(logName, "Listen failed.", e)
                        return@addSnapshotListener
                    }

                    // "Local" marks a snapshot that still has unacknowledged local writes. A null
                    // snapshot is labelled "Server".
                    val source =
                        if (snapshot != null && snapshot.metadata.hasPendingWrites()) "Local" else "Server"

                    if (snapshot != null && snapshot.exists()) {
                        Log.d(logName, "$source data: ${snapshot.data}")
                    } else {
                        Log.d(logName, "$source data: null")
                    }
                }
        }

        /**
         * The collection name and the uid-as-document-id rule are defined only here.
         */
        private fun getUserDocumentPath(firebaseId: String): DocumentReference {
            return FirestoreRepository.getFirestoreInstance().collection(USER_DATA).document(firebaseId)
        }
    }
}
