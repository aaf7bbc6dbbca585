/*
 * Describes a habit a user tracks: id, creation time, a list of day values, ordering, source book
 * id and title. The fields have package access, so classes in this package can also read or write
 * them directly; days is the only one with a setter.
 */
package com.jalnelin.android.service.firebase;

import java.util.List;

/**
 * DTO to save user , which habits they follow.
 *
 */
class TrackedHabitDTO {
    long id;
    long createdTime;
    List<Long> days;
    long ordering;
    long sourceBook;
    String title;

    public TrackedHabitDTO() {
    }

    /**
     * Stores the given days list itself, not a copy, so later changes to that list show through
     * getDays.
     */
    public TrackedHabitDTO(long id, long createdTime, List<Long> days, long ordering, long sourceBook, String title) {
        this.id = id;
        this.createdTime = createdTime;
        this.ordering = ordering;
        this.sourceBook = sourceBook;
        this.days = days;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public List<Long> getDays() {
        return days;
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

    public void setDays(List<Long> days) {
        this.days = days;
    }
}
