/*
 * Derives a short title (text before the first colon) and an extended title (text after the colon
 * separator, or empty) from a book title.
 */
package com.jalnelin.android;

public class BookUtils {
  public static String getBookShortTitle(String title){
    return title.split(":")[0];
  }
  public static String getBookExtendedTitle(String title){
    // "A: B: C" gives "B: C"; "A:B:C" gives only "B".
    if (title.contains(": ")) {
      String[] partsWithoutSpace = title.split(": ", 2);
      if (partsWithoutSpace.length >= 2) {
        return partsWithoutSpace[1];
      }
    }
    String[] parts = title.split(":");
    if (parts.length >= 2) {
      return parts[1];
    } else {
      return "";
    }
  }
}
