/*
 * Holds one book category: its book ids, name, key, icon, importance and tags. compareTo orders
 * categories by importance alone, while equals and hashCode use only the key.
 */
package com.jalnelin.android.model.book;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class BookCategory implements Comparable<BookCategory>, Serializable {

    private final List<Long> bookIds;
    private final String name;
    private final String key;
    private final String icon;
    private final int importance;
    private final List<String> tags;

    /**
     * The lists are kept by reference, so later changes made by the caller show through the
     * getters.
     */
    BookCategory(List<Long> bookIds, String name, String key, String icon, int importance, List<String> tags) {
        this.bookIds = bookIds;
        this.name = name;
        this.key = key;
        this.icon = icon;
        this.importance = importance;
        this.tags = tags;
    }

    public List<Long> getBookIds() {
        return bookIds;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getIcon() {
        return icon;
    }

    public int getImportance() {
        return importance;
    }

    /**
     * Matching is exact and case-sensitive. A null tags list counts as no tags and gives false.
     */
    public boolean isTypeOf(String tag) {
        if (tags != null) {
            for (String iterTag : tags) {
                if (iterTag.equals(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "key: " + key + ", name: " + name;
    }

    @Override
    public int compareTo(@NonNull BookCategory bookCategory) {
        // Lower importance sorts first; for example, 3 against 5 gives -1.
        if (importance > bookCategory.getImportance()) {
            return 1;
        }
        if (importance < bookCategory.getImportance()) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The class must match exactly, so a subclass instance is never equal to a BookCategory.
        if (obj == null || obj.getClass() != this.getClass()) return false;
        BookCategory book = (BookCategory) obj;
        return book.getKey().equals(this.key);
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0.
        return key == null ? 0 : key.hashCode();
    }
}
