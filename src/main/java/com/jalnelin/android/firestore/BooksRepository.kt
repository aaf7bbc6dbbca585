/*
 * Turns Firestore reads from the books collection into RxJava Observables: single documents by id,
 * a query by slug, batches by id, and a full scan filtered by chapter. Every path maps snapshots
 * through convert into BookDataConverter, counts reads through FirestoreStatisticUtils, and
 * reports failures with tryOnError. None calls onComplete, so a subscriber gets one value or one
 * error and no completion.
 */
package com.jalnelin.android.firestore

import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Source
import com.jalnelin.android.firestore.converters.BookDataConverter
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.utils.FirestoreStatisticUtils
import io.reactivex.Observable

/**
 * Reads books from the "books" collection. Each Observable emits one value.
 */
class BooksRepository {

    fun getBook(bookId: String): Observable<Book> = Observable.create { emitter ->
        getBookDocumentPath(bookId).get(Source.DEFAULT)
            .addOnSuccessListener { document ->
                FirestoreStatisticUtils.addReadFromFirestore()
                try {
                    // A missing document or a null conversion is thrown here and passed on as the
                    // error below.
                    emitter.onNext(convert(document, false) ?: throw Throwable("No such book $bookId"))
                } catch (e: Throwable) {
                    emitter.tryOnError(e)
                }
            }
            .addOnFailureListener { emitter.tryOnError(it) }
    }

    fun getBookForSlug(slug: String): Observable<Book> = Observable.create { emitter ->
        FirestoreRepository.getFirestoreInstance().collection(BOOKS).whereEqualTo("slug", slug).get()
            .addOnSuccessListener { result ->
                FirestoreStatisticUtils.addReadFromFirestore()
                try {
                    // The first document that converts is emitted; the query counts as one read
                    // however many documents match, and no match becomes an error.
                    val book = result.documents.firstNotNullOfOrNull { convert(it, false) }
                    emitter.onNext(book ?: throw Throwable("No book for slug $slug"))
                } catch (e: Throwable) {
                    emitter.tryOnError(e)
                }
            }
            .addOnFailureListener { emitter.tryOnError(it) }
    }

    /**
     * Books in the order of the ids; ids without a book are left out.
     */
    fun getBooks(ids: List<String>, shortVersion: Boolean = false): Observable<List<Book>> =
        Observable.create { emitter ->
            val tasks = ids.distinct().map { getBookDocumentPath(it).get(Source.DEFAULT) }
            // whenAllComplete waits for every read, whether it succeeded or not, so one failed id
            // only drops that book instead of failing the whole list.
            Tasks.whenAllComplete(tasks).addOnCompleteListener {
                try {
                    val documents = tasks.filter { it.isSuccessful }.map { it.result }
                    // Counts every successful read, including snapshots of ids with no document,
                    // which convert then drops; e.g. ids a, b, a, c with b missing give [a, c] and
                    // three reads.
                    repeat(documents.size) { FirestoreStatisticUtils.addReadFromFirestore() }
                    emitter.onNext(documents.mapNotNull { convert(it, shortVersion) })
                } catch (e: Throwable) {
                    emitter.tryOnError(e)
                }
            }
        }

    /**
     * All books holding at least one of the chapters.
     */
    fun getBooksForChapters(chapterIds: List<Long>): Observable<List<Book>> =
        Observable.create { emitter ->
            val keys = chapterIds.map { it.toString() }
            // Reads the whole collection and filters on the device, so every document is counted
            // as a read.
            FirestoreRepository.getFirestoreInstance().collection(BOOKS).get()
                .addOnSuccessListener { result ->
                    repeat(result.documents.size) { FirestoreStatisticUtils.addReadFromFirestore() }
                    try {
                        val books = result.documents.mapNotNull { convert(it, false) }
                        // Chapter ids are matched as string keys: ids 12 and 7 keep a book whose
                        // chapters map has key "12" or "7", and an empty id list keeps none.
                        emitter.onNext(books.filter { book -> keys.any { book.chapters.containsKey(it) } })
                    } catch (e: Throwable) {
                        emitter.tryOnError(e)
                    }
                }
                .addOnFailureListener { emitter.tryOnError(it) }
        }

    /**
     * Null for a document that does not exist, since its data is null, or when the converter
     * yields nothing.
     */
    private fun convert(document: DocumentSnapshot, shortVersion: Boolean): Book? {
        val data = document.data ?: return null
        return BookDataConverter.convertMapToBook(document.id, data, shortVersion)
    }

    private fun getBookDocumentPath(bookId: String): DocumentReference =
        FirestoreRepository.getFirestoreInstance().collection(BOOKS).document(bookId)

    companion object {
        private const val BOOKS = "books"
    }
}
