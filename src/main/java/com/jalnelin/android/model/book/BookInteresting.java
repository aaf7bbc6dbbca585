/*
 * Pairs a book with its habit count and orders books so that those with habits come first, more
 * habits earlier. Books with no habits follow, ordered by importance. Equality and hash code come
 * only from the book.
 */
package com.jalnelin.android.model.book;

import androidx.annotation.NonNull;

public class BookInteresting implements Comparable<BookInteresting> {
    private final Book book;
    private final int numberOfHabits;

    BookInteresting(Book book, int numberOfHabits) {
        this.book = book;
        this.numberOfHabits = numberOfHabits;
    }

    @Override
    public int compareTo(@NonNull BookInteresting interesting) {
        int numerOfHabitsInteresting;

        // If this book has 2 habits and the other 0, the result is -1 and this book comes first.
        // If this has 0 and the other 4, the result is 1. If both have 0, the importance
        // difference decides, for example 1 - 3 = -2, so lower importance comes first.
        if (interesting.numberOfHabits == 0 || this.numberOfHabits == 0) {
            if (numberOfHabits > 0) {
                numerOfHabitsInteresting = -1;
            } else if (numberOfHabits == 0 && interesting.numberOfHabits > 0) {
                numerOfHabitsInteresting = 1;
            } else {
                numerOfHabitsInteresting = getBook().getImportance() - interesting.getBook().getImportance();
            }
        } else {
            // When both counts are positive, more habits sort first; for example, this 5 and other
            // 2 gives 2 - 5 = -3.
            numerOfHabitsInteresting = interesting.numberOfHabits - numberOfHabits;
        }
        // A tie falls back to the book's hash code, so different books normally both stay in sorted sets.
        return numerOfHabitsInteresting != 0 ? numerOfHabitsInteresting : Integer.compare(hashCode(), interesting.hashCode());
    }

    public Book getBook() {
        return book;
    }

    public int getNumberOfHabits() {
        return numberOfHabits;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        BookInteresting that = (BookInteresting) obj;
        return book.equals(that.book);
    }

    @Override
    public int hashCode() {
        return book.hashCode();
    }
}
