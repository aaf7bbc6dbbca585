/*
 * Derives a short title and an extended title from a book title by splitting it on colons.
 */
package com.jalnelin.android.utils;

public class BookUtils {
    public static String getBookExtendedTitle(String bookTitle) {
        if (bookTitle.contains(": ")) {
            String[] separator = bookTitle.split(": ", 2);
            if (separator.length >= 2) {
                return separator[1];
            }
        }
        // Without ": ", "A:B:C" yields "B", not "B:C"; no colon gives one element, so "" returns.
        String[] separator = bookTitle.split(":");
        if (separator.length >= 2) {
            return separator[1];
        }
        return "";
    }

    public static String getBookShortTitle(String bookTitle) {
        try {
            return bookTitle.split(":")[0];
        } catch (Exception e) {
        }
        return bookTitle;
    }
}
