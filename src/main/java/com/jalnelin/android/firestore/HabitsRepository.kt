/*
 * Reads habit documents from the Firestore habit collection and exposes them as RxJava
 * Observables: a single habit (today's daily action, or a habit by id) or a list of habits for
 * given ids. Every query asks the local cache first. Only when the cache returns no documents does
 * it make a server read, which is counted. The list path runs one query per distinct id, and its
 * callbacks may finish in any order. They merge their answers in the two instance fields, which
 * getHabits resets on each subscription, and getHabit decides when the list is complete.
 */
package com.jalnelin.android.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import com.jalnelin.android.firestore.converters.HabitDataConverter
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.utils.FirestoreStatisticUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.text.SimpleDateFormat
import java.util.Date

class HabitsRepository {
    /**
     * Number of habits still expected for the current getHabits call; starts at the distinct id
     * count and drops by one for each id whose query yields no document or no data.
     */
    private var listSizeNonStatic: Int = 0
    /**
     * Habits gathered so far for the current getHabits call, keyed by document id.
     */
    private val tmpResultNonStatic = HashMap<String, Habit>()

    companion object {
        const val HABIT = "habit"
    }

    fun getDailyAction(): Observable<Habit> {
        // The date string is built when getDailyAction is called, not when the Observable is
        // subscribed, so a later subscription still queries the day of the call.
        val dailyActionDate = SimpleDateFormat("yyyy-MM-dd").format(Date())

        return Observable.create<Habit> {
            val query = FirestoreRepository.getFirestoreInstance()
                    .collection(HABIT).whereEqualTo("dailyActionDate", dailyActionDate)
            runQueryForHabit(query, it)
        }
    }



    fun getHabitAllData(id: String): Observable<Habit> {
        return Observable.create<Habit> {

            val query = FirestoreRepository.getFirestoreInstance()
                    .collection(HABIT).whereIn(FieldPath.documentId(), listOf(id))
            runQueryForHabit(query, it)
        }
    }

    private fun runQueryForHabit(query: Query, emitter: ObservableEmitter<Habit>) {
        // Try the local cache first and only hit the server when it has no match
        query.get(Source.CACHE).addOnCompleteListener {
            if (it.isSuccessful) {
                if (it.result.isEmpty) {
                    query.get().addOnCompleteListener {
                        // Only this server fallback is counted as a Firestore read; cache hits are
                        // not. A failed read is passed on as an error.
                        if (it.isSuccessful) {
                            FirestoreStatisticUtils.addReadFromFirestore()
                            getHabitAllData(it.result, emitter)
                        } else {
                            emitter.onError(Throwable(it.exception))
                        }
                    }
                } else {
                    getHabitAllData(it.result, emitter)
                }
            }
        }
    }

    fun getHabits(ids: List<String>): Observable<List<Habit>> {
        return Observable.create {
            val queryList = mutableListOf<Query>()
            val habitDb = FirestoreRepository.getFirestoreInstance()
            // Both shared fields are reset on each subscription, so results from an earlier call
            // do not count toward this one.
            tmpResultNonStatic.clear()

            val habitsIds = ids.distinct()
            listSizeNonStatic = habitsIds.size
            // With no ids no query runs, so the empty result is emitted here.
            if (habitsIds.isEmpty()) it.onNext(emptyList())

            habitsIds.forEach { id ->
                val query = habitDb.collection(HABIT).whereIn(FieldPath.documentId(), listOf(id))
                queryList.add(query)
            }

            // All queries are started at once and answer in any order, which is why completion is
            // tracked by counts rather than by position.
            for (query in queryList) {
                runQueryForHabits(query, it)
            }
        }
    }

    private fun runQueryForHabits(query: Query, emitter: ObservableEmitter<List<Habit>>) {
        query.get(Source.CACHE).addOnCompleteListener {
            if (it.isSuccessful) {
                if (it.result.isEmpty) {
                    query.get().addOnCompleteListener {
                        if (it.isSuccessful) {
                            FirestoreStatisticUtils.addReadFromFirestore()
                            getHabit(it.result, emitter)
                        } else {
                            // Several ids may fail; only the first error reaches the subscriber.
                            emitter.tryOnError(Throwable(it.exception))
                        }
                    }
                } else {
                    getHabit(it.result, emitter)
                }
            }
        }
    }

    // Collects results per id and emits once every requested habit has been resolved or dropped
    private fun getHabit(collection: QuerySnapshot, emitter: ObservableEmitter<List<Habit>>) {
        if (!(collection.documents as ArrayList<DocumentSnapshot>).isEmpty()) {
            val firstHabitDocument = (collection.documents as ArrayList<DocumentSnapshot>).first()
            val firstHabitData = firstHabitDocument.data
            if (firstHabitData != null) {
                val habit = HabitDataConverter.convertMapToHabit(firstHabitDocument.id, firstHabitData)
                tmpResultNonStatic[firstHabitDocument.id] = habit
            } else {
                listSizeNonStatic--
            }
            // Example: with three ids where one has no document, the count drops from 3 to 2, and
            // the list is emitted once two habits are stored, whichever callback comes last.
            if (tmpResultNonStatic.size >= listSizeNonStatic) {
                emitter.onNext(tmpResultNonStatic.values.toMutableList())
            }
        } else {
            listSizeNonStatic--
            if (tmpResultNonStatic.size >= listSizeNonStatic) {
                emitter.onNext(tmpResultNonStatic.values.toMutableList())
            }
        }
    }

    /**
     * Emits the first document of the snapshot as a Habit, or an error when the snapshot is empty
     * or that document has no data; an exception thrown on the way is passed on with the
     * snapshot's documents added to the message.
     */
    private fun getHabitAllData(collection: QuerySnapshot, emitter: ObservableEmitter<Habit>) {
        try {
            if (!(collection.documents as ArrayList<DocumentSnapshot>).isEmpty()) {
                val firstHabitDocument = (collection.documents as ArrayList<DocumentSnapshot>).first()

                val firstHabitData = firstHabitDocument.data
                if (firstHabitData != null) {
                    emitter.onNext(HabitDataConverter.convertMapToHabit(firstHabitDocument.id, firstHabitData))
                } else {
                    emitter.onError(Throwable("Habit data empty"))
                }
            } else {
                emitter.onError(Throwable("No found habit"))
            }

        } catch (e: Exception) {
            emitter.onError(Throwable(e.message + collection.documents))
        }
    }
}
