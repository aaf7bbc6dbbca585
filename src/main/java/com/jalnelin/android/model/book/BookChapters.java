/*
 * Holds a book id and its chapter list exactly as passed, with no copy. The package-private
 * constructor means only code in this package creates instances.
 */
package com.jalnelin.android.model.book;

import java.util.List;

/**
 * The chapters of one book, in reading order.
 */
public class BookChapters {

    private long bookId;
    private List<BookChaptersEntry> chapters;

    BookChapters(long bookId, List<BookChaptersEntry> chapters) {
        this.bookId = bookId;
        this.chapters = chapters;
    }

    public long getBookId() {
        return bookId;
    }

    public List<BookChaptersEntry> getChapters() {
        return chapters;
    }
}
