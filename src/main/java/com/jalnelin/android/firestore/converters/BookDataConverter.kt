/*
 * Turns a Firestore book map into a Book, either a short form or a full form. The short form reads
 * only the top-level text fields and leaves habits, chapters, statistics and audio empty or null.
 * The full form also reads nested maps through getChapters, getUserStatistic and getAudioBookData,
 * which cast directly, so those keys must be present with those types or the cast throws. Text
 * fields use toString, so a missing key becomes the string "null".
 */
package com.jalnelin.android.firestore.converters

import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.models.book.AudiobookData
import com.jalnelin.android.firestore.models.book.Chapter
import com.jalnelin.android.firestore.models.book.Statistic
import com.jalnelin.android.firestore.tryToLong

object BookDataConverter {
    fun convertMapToBook(bookId: String, bookMap: Map<String, Any?>, getShortVersion: Boolean): Book {
        return if (getShortVersion) {
            getShortBook(bookId, bookMap)
        } else {
            getBook(bookId, bookMap)
        }
    }

    /**
     * Because no nested map is touched, this form still works for documents that lack chapters,
     * statistics or audiobookData.
     */
    private fun getShortBook(bookId: String, bookMap:  Map<String, Any?>) = Book(
        bookId = bookId,
        author = bookMap["author"].toString(),
        title = bookMap["title"].toString(),
        fullCoverUrl = bookMap["fullCoverUrl"].toString(),
        webUrl = bookMap["webUrl"].toString(),
        habits = emptyList(),
        chapters = HashMap(),
        introduction = bookMap["introduction"].toString(),
        rating = bookMap["rating"].toString(),
        slug = bookMap["slug"].toString(),
        statistics = null,
        audioBookData = null
    )

    private fun getBook(bookId: String, bookMap:  Map<String, Any?>) = Book(
        bookId = bookId,
        author = bookMap["author"].toString(),
        title = bookMap["title"].toString(),
        fullCoverUrl = bookMap["fullCoverUrl"].toString(),
        webUrl = bookMap["webUrl"].toString(),
        habits = bookMap["habits"] as List<String>,
        chapters = getChapters(bookMap),
        introduction = bookMap["introduction"].toString(),
        rating = bookMap["rating"].toString(),
        slug = bookMap["slug"].toString(),
        statistics = getUserStatistic(bookMap),
        audioBookData = getAudioBookData(bookMap)
    )

    /**
     * Each chapter is keyed by its map key, while order is read separately from its "order" field.
     * For example, {"1": {title, content, habits, order: 1}} is stored under "1", with order taken
     * from "1" through tryToLong.
     */
    private fun getChapters(bookMap:  Map<String, Any?>): HashMap<String, Chapter> {
        val chaptersData = HashMap<String, Chapter>()
        val chapters = bookMap["chapters"] as HashMap<String, HashMap<String, Any>>
        chapters.forEach { chapterData ->
            val chapterOrder = chapterData.key
            val chapter = chapterData.value
            chaptersData[chapterOrder] = Chapter(
                content = chapter["content"].toString(),
                title = chapter["title"].toString(),
                habits = chapter["habits"] as List<String>,
                order = chapter["order"].toString().tryToLong()
            )
        }
        return chaptersData
    }

    private fun getUserStatistic(bookMap:  Map<String, Any?>): Statistic {
        // The stored key is "usersPractising". Both counts must come back as Long, which is how
        // Firestore returns integers, because a Double or a missing value fails the cast.
        val statisticMap = bookMap["statistics"] as HashMap<String, Any>
        return Statistic(
            userPractising = statisticMap["usersPractising"] as Long,
            actions = statisticMap["actions"] as Long
        )
    }

    /**
     * audiobookData must exist as a map, even if empty. {} or {file: "", length: 120} gives null.
     * {file: "a.mp3", length: 300} gives AudiobookData("a.mp3", 300). A non-empty map without
     * "file" fails the String cast.
     */
    private fun getAudioBookData(bookMap:  Map<String, Any?>): AudiobookData? {
        val audioMap = bookMap["audiobookData"] as HashMap<String, Any>

        val fileName = if (audioMap.isNotEmpty()) {
            audioMap["file"] as String
        } else {
            ""
        }
        val length = if (audioMap.isNotEmpty()) {
            audioMap["length"] as Long
        } else {
            0L
        }

        return if (fileName.isNotEmpty()) {
            AudiobookData(fileName, length)
        } else {
            null
        }
    }
}
