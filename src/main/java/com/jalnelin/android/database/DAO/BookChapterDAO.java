/*
 * Declares writing one book-to-chapter link and wiping every link.
 */
package com.jalnelin.android.database.DAO;

import com.jalnelin.android.database.entity.BookChapter;

public interface BookChapterDAO {

    void insertAll(BookChapter chapter);

    void deleteAll();
}
