/*
 * Pairs a category with an interest score and sorts the pairs by score, highest first. Equality
 * and hash code come only from the category.
 */
package com.jalnelin.android.model.book;

import androidx.annotation.NonNull;

public class BookCategoryInteresting implements Comparable<BookCategoryInteresting> {
    private final BookCategory bookCategory;
    private final Integer interesting;

    BookCategoryInteresting(BookCategory bookCategory, Integer interesting) {
        this.bookCategory = bookCategory;
        this.interesting = interesting;
    }

    public BookCategory getBookCategory() {
        return bookCategory;
    }

    /**
     * Unboxes the stored Integer, so a null score throws NullPointerException here and in
     * compareTo.
     */
    public int getInteresting() {
        return interesting;
    }

    @Override
    public int compareTo(@NonNull BookCategoryInteresting bookCategoryInteresting) {
        // For example, a score of 8 against 3 gives -1, so the higher score comes first.
        if (this.getInteresting() > bookCategoryInteresting.getInteresting()) {
            return -1;
        }
        // A tie falls back to the category's hash code, so different categories normally both stay in sorted sets.
        return this.getInteresting() == bookCategoryInteresting.getInteresting()
                ? Integer.compare(hashCode(), bookCategoryInteresting.hashCode()) : 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof BookCategoryInteresting) {
            BookCategoryInteresting other = (BookCategoryInteresting) obj;
            // The score is ignored here, so two entries for the same category with different
            // scores are equal.
            return this.bookCategory.equals(other.getBookCategory());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bookCategory.hashCode();
    }
}
