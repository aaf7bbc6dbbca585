/*
 * Reads and writes the current user's private Firestore document through UserPrivateDataConverter,
 * wrapping Task callbacks in Observables or result callbacks. Reads fail when nobody is signed in
 * or the document is absent. Updates go through save, which reads the stored map, overlays the new
 * values and writes the whole map back; new-user paths write a fresh map without reading.
 * Successful writes, and reads in getUserPrivateData, are counted through FirestoreStatisticUtils.
 */
package com.jalnelin.android.firestore

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Source
import com.jalnelin.android.firestore.converters.UserPrivateDataConverter
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.firestore.utils.FirestoreStatisticUtils
import io.reactivex.Observable

/**
 * The signed-in user's private document, userPrivate/<firebaseId>.
 */
class UserPrivateRepository {
    companion object {
        private const val TAG = "UserPrivateRepository"
        private const val USER_PRIVATE_DATA = "userPrivate"
        private const val USER_APP_STATE = "user_app_state"

        /**
         * Each access builds a new Observable, so every subscriber triggers its own read; the
         * JvmName keeps the Java getter from clashing with the static getUserPrivateData().
         */
        val userPrivateData: Observable<UserPrivateData>
            @JvmName("userPrivateDataObservable") get() = getUserPrivateData()

        /**
         * Emits the converted document once; no signed-in user or no document ends in onError.
         */
        @JvmStatic
        fun getUserPrivateData(): Observable<UserPrivateData> = Observable.create { emitter ->
            val user = FirebaseAuth.getInstance().currentUser
            // Checked before any request; return@create skips registering the listeners.
            if (user == null) {
                emitter.tryOnError(Throwable("No such user firebaseId"))
                return@create
            }
            getUserPrivatDataDocumentPath(user.uid).get(Source.DEFAULT)
                .addOnSuccessListener { document ->
                    FirestoreStatisticUtils.addReadFromFirestore()
                    try {
                        // A document that does not exist has null data, which becomes an error.
                        val data = document.data ?: throw Throwable("No private data for user")
                        emitter.onNext(UserPrivateDataConverter.convertMapToUserPrivate(data))
                    } catch (e: Throwable) {
                        emitter.tryOnError(e)
                    }
                }
                .addOnFailureListener { emitter.tryOnError(it) }
        }

        /**
         * The result is dropped and no new name is passed.
         */
        fun saveUserPrivateData(userPrivateData: UserPrivateData) {
            save(userPrivateData, null) {}
        }

        /**
         * Emits true once the document is written, false when it is not.
         */
        fun saveUserPrivateDataWithResponse(
            userPrivateData: UserPrivateData,
            newName: String? = null
        ): Observable<Boolean> = Observable.create { emitter ->
            save(userPrivateData, newName) { emitter.onNext(it) }
        }

        /**
         * Reads the stored document and writes it back with the new values, so fields the
         * converter doesn't set (createdAtTimestamp, startingAppVersion, email...) are kept.
         */
        private fun save(userPrivateData: UserPrivateData, newName: String?, onResult: (Boolean) -> Unit) {
            // With nobody signed in, false is reported and nothing is read or written.
            val user = FirebaseAuth.getInstance().currentUser ?: return onResult(false)
            val path = getUserPrivatDataDocumentPath(user.uid)
            path.get(Source.DEFAULT).addOnCompleteListener { read ->
                if (!read.isSuccessful) {
                    Log.d(TAG, "Failed with get user private data", read.exception)
                    onResult(false)
                    return@addOnCompleteListener
                }
                // A missing document gives an empty map, so the write creates it with only what
                // the converter adds.
                val map: MutableMap<String, Any?> = read.result.data ?: HashMap()
                UserPrivateDataConverter.uploadUserPrivateDataToMap(map, userPrivateData, newName, null)
                // set without merge options replaces the whole document, so only fields present in
                // the map read above survive.
                path.set(map).addOnCompleteListener { write ->
                    if (write.isSuccessful) {
                        FirestoreStatisticUtils.addWriteToFirestore()
                    } else {
                        Log.d(TAG, "Failed with save user private data", write.exception)
                    }
                    // Read failures and write failures both end as false, so callers cannot tell
                    // them apart.
                    onResult(write.isSuccessful)
                }
            }
        }

        /**
         * Writes a fresh document for a new user and returns what was written.
         */
        fun saveNewUserPrivateData(user: FirebaseUser, firstName: String?): Map<String, Any?> {
            // Returns the same map that is being written, without waiting for the write to finish.
            val userPrivateData = UserPrivateDataConverter.createNewPrivateUserData(firstName)
            setNewDocument(user, userPrivateData)
            return userPrivateData
        }

        fun saveNewUserPrivateDataWithUser(user: FirebaseUser, userPrivateData: UserPrivateData) {
            val map = HashMap<String, Any?>()
            // Starts from an empty map, so the document holds only what the converter writes.
            UserPrivateDataConverter.uploadUserPrivateDataToMap(map, userPrivateData, null, null)
            setNewDocument(user, map)
        }

        private fun setNewDocument(user: FirebaseUser, map: Map<String, Any?>) {
            // set overwrites any existing document; the outcome is only logged and counted, never
            // returned.
            getUserPrivatDataDocumentPath(user.uid).set(map).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    FirestoreStatisticUtils.addWriteToFirestore()
                } else {
                    Log.d(TAG, "Failed with create user private data", task.exception)
                }
            }
        }

        /**
         * Logs each snapshot of the document, as UserRepository.setUserDataListener does.
         */
        fun setUserPrivateDataListener(firebaseId: String) {
            val logName = "UserPrivateListener: $firebaseId"
            // MetadataChanges.INCLUDE also fires when only metadata changes, such as a pending
            // local write being confirmed, so the same data can be logged first as Local and then
            // as Server. The returned registration is not kept, so nothing here stops the
            // listener.
            getUserPrivatDataDocumentPath(firebaseId)
                .addSnapshotListener(MetadataChanges.INCLUDE) { snapshot, e ->
                    if (e != null) {
                        Log.w(logName, "Listen failed.", e)
                        return@addSnapshotListener
                    }
                    // Local means the snapshot holds writes the server has not yet confirmed.
                    val source =
                        if (snapshot != null && snapshot.metadata.hasPendingWrites()) "Local" else "Server"
                    Log.d(logName, "$source data: ${snapshot?.data}")
                }
        }

        /**
         * Shared path for every read and write here; the id is used as given.
         */
        fun getUserPrivatDataDocumentPath(firebaseId: String): DocumentReference =
            FirestoreRepository.getFirestoreInstance().collection(USER_PRIVATE_DATA).document(firebaseId)

        /**
         * The legacy Realtime Database tree that older versions saved the user's state in.
         */
        fun getRemoteDatabase(): DatabaseReference =
            FirebaseDatabase.getInstance().getReference(USER_APP_STATE)
    }
}
