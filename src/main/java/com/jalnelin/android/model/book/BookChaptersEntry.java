/*
 * Holds one book chapter: its id, title, content and the ids of linked habits. The fields are set
 * only by the package-private constructor and are read through getters.
 */
package com.jalnelin.android.model.book;

import java.util.List;

public class BookChaptersEntry {

    private Long id;
    private String title;
    private String content;
    /**
     * Habit ids, kept as the very list passed to the constructor.
     */
    private List<Long> habits;

    BookChaptersEntry(Long id, String title, String content, List<Long> habits) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.habits = habits;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<Long> getHabits() {
        return habits;
    }
}
