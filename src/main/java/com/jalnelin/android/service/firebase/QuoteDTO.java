/*
 * Carries one quote record: an id, a creation time, its ordering value, the source book id and a
 * title.
 */
package com.jalnelin.android.service.firebase;

public class QuoteDTO {
    private long id;
    private long createdTime;
    private long ordering;
    private long sourceBook;
    private String title;

    /**
     * The no-argument constructor leaves the numeric fields at 0 and title null; only the full
     * constructor sets them, since there are no setters.
     */
    public QuoteDTO() {
    }

    public QuoteDTO(long id, long createdTime, long ordering, long sourceBook, String title) {
        this.id = id;
        this.createdTime = createdTime;
        this.ordering = ordering;
        this.sourceBook = sourceBook;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getOrdering() {
        return ordering;
    }

    public long getSourceBook() {
        return sourceBook;
    }

    public String getTitle() {
        return title;
    }
}
