/*
 * Keeps three running Long counters (reads, writes and log writes) in one private
 * SharedPreferences file. The add methods take the application context from JalneLinApplication
 * and raise one counter by one: they read the stored value, add the step and put the sum back. The
 * get methods read a counter with zero as the default, and clear sets all three counters back to
 * zero. Callers of get and clear pass their own Context, while the add methods pass none.
 */
package com.jalnelin.android.firestore.utils

import android.content.Context
import android.content.SharedPreferences

import com.jalnelin.android.application.JalneLinApplication

class FirestoreStatisticUtils {
    companion object {
        /**
         * Name of the preferences file; the other three constants are keys inside it.
         */
        private const val FIRESTORE_STATISTIC = "FirestoreStatistic"
        private const val FIRESTORE_READS = "FirestoreReads"
        private const val FIRESTORE_WRITES = "FirestoreWrites"
        private const val FIRESTORE_WRITES_LOGS = "FirestoreWritesLogs"

        /**
         * Returns 0 until a read has been counted, because the lookup defaults to 0.
         */
        fun getCurrentReadFromFirestore(context: Context): Long {
            val sharedPreferencesInstance = getSharedPreferencesInstance(context)
            return getCurrentSavedReads(sharedPreferencesInstance)
        }

        fun getCurrentWritesToFirestore(context: Context): Long {
            val sharedPreferencesInstance = getSharedPreferencesInstance(context)
            return getCurrentSavedWrites(sharedPreferencesInstance)
        }

        fun getCurrentWritesLogsToFirestore(context: Context): Long {
            val sharedPreferencesInstance = getSharedPreferencesInstance(context)
            return getCurrentSavedWritesLogs(sharedPreferencesInstance)
        }

        /**
         * Each call adds exactly one write, through the application context rather than a
         * caller's.
         */
        fun addWriteToFirestore() {
            val context = JalneLinApplication.getAppContext()
            return context.addWritesToFirestore(1)
        }

        fun addWriteLogsToFirestore() {
            val context = JalneLinApplication.getAppContext()
            return context.addWritesLogsToFirestore(1)
        }

        private fun Context.addWritesToFirestore(writes: Int) {
            val sharedPreferencesInstance = getSharedPreferencesInstance(this)
            // Reads the stored write count and adds the step, so a stored 4 plus 1 gives 5, which
            // the next line stores.
            val currentReads = getCurrentSavedWrites(sharedPreferencesInstance) + writes
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a following get already sees the new value.
            sharedPreferencesInstance.edit().putLong(FIRESTORE_WRITES, currentReads).apply()
        }

        private fun Context.addWritesLogsToFirestore(writes: Int) {
            val sharedPreferencesInstance = getSharedPreferencesInstance(this)
            // Same read-add-store steps as for writes, but under the log-writes key.
            val currentWritesLogs = getCurrentSavedWritesLogs(sharedPreferencesInstance) + writes
            sharedPreferencesInstance.edit().putLong(FIRESTORE_WRITES_LOGS, currentWritesLogs).apply()
        }

        fun addReadFromFirestore() {
            val context = JalneLinApplication.getAppContext()
            return context.addReadsFromFirestore(1)
        }

        /**
         * Same steps under the reads key: a stored 9 plus 1 is stored as 10.
         */
        private fun Context.addReadsFromFirestore(reads: Int) {
            val sharedPreferencesInstance = getSharedPreferencesInstance(this)
            val currentReads = getCurrentSavedReads(sharedPreferencesInstance) + reads
            sharedPreferencesInstance.edit().putLong(FIRESTORE_READS, currentReads).apply()
        }

        /**
         * Each counter is reset by its own edit and apply, so three separate edits are made;
         * afterwards all three getters return 0.
         */
        fun clearFirestoreStatistic(context: Context) {
            val sharedPreferencesInstance = getSharedPreferencesInstance(context)
            sharedPreferencesInstance.clearAllCurrentSavedReads()
            sharedPreferencesInstance.clearAllCurrentSavedWrites()
            sharedPreferencesInstance.clearAllCurrentSavedWritesLogs()
        }

        private fun SharedPreferences.clearAllCurrentSavedReads() {
            this.edit().putLong(FIRESTORE_READS, 0).apply()
        }

        private fun SharedPreferences.clearAllCurrentSavedWrites() {
            this.edit().putLong(FIRESTORE_WRITES, 0).apply()
        }

        private fun SharedPreferences.clearAllCurrentSavedWritesLogs() {
            this.edit().putLong(FIRESTORE_WRITES_LOGS, 0).apply()
        }

        /**
         * A missing key yields 0, so a new file reads as zero for every counter.
         */
        private fun getCurrentSavedReads(sharedPreferencesInstance: SharedPreferences) =
            sharedPreferencesInstance.getLong(FIRESTORE_READS, 0)

        private fun getCurrentSavedWrites(sharedPreferencesInstance: SharedPreferences) =
            sharedPreferencesInstance.getLong(FIRESTORE_WRITES, 0)

        private fun getCurrentSavedWritesLogs(sharedPreferencesInstance: SharedPreferences) =

            sharedPreferencesInstance.getLong(FIRESTORE_WRITES_LOGS, 0)

        /**
         * Every method here reads and writes this same
         * "FirestoreStatistic" file.
         */
        fun getSharedPreferencesInstance(context: Context) = context.getSharedPreferences(
            FIRESTORE_STATISTIC, Context.MODE_PRIVATE
        )
    }


}
