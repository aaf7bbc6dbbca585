/*
 * Writes a new set of books to two stores. Each non-null book becomes a database.Book row passed
 * to changeCurrentBooks, while only non-path books replace the repository contents. Null entries
 * are skipped. Each store is written only when it has something to write, so an empty or all-null
 * input leaves both stores untouched.
 */
package com.jalnelin.android.model.book;

import android.content.Context;

import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.repository.BooksRepository;
import com.jalnelin.android.repository.RepositoryFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Books {
    private final BooksRepository booksRepository;

    Books(BooksRepository booksRepository) {
        this.booksRepository = booksRepository;
    }

    public void saveBooks(Set<Book> currentBooks, Context context) {
        Set<Book> books = new HashSet<>();
        List<com.jalnelin.android.database.Book> bookEntries = new ArrayList<>();
        for (Book book : currentBooks) {
            if (book != null) {
                // Path books go only to the Room rows, never to the repository.
                if (!book.isPath()) {
                    books.add(book);
                }

                // Arguments map by position to the database.Book constructor parameters; the
                // eleventh is always an empty string, whatever the book holds.
                bookEntries.add(new com.jalnelin.android.database.Book(
                        book.getId(),
                        book.getTitle(),
                        book.getIntroduction(),
                        book.getAuthor(),
                        book.isPath(),
                        book.isActive(),
                        book.getTopCover(),
                        book.getFullCover(),
                        book.getBanner(),
                        book.getAmazonUrl(),
                        "",
                        book.getUsersPractising(),
                        book.getAudiobookFile(),
                        book.getAudiobookLenght(),
                        book.getAudiobookCover(),
                        book.getHorizontalCover(),
                        book.getAudiobookBigCover()
                ));
            }
        }
        if (!bookEntries.isEmpty()) {
            RoomDAOFactory.getBooks(RepositoryFactory.getBookDao(context)).changeCurrentBooks(bookEntries);
        }
        if (!books.isEmpty()) {
            // Deleting first leaves the repository holding exactly this batch. When the input has
            // only path books, this step is skipped and the old contents stay.
            booksRepository.deleteAllBooks();
            booksRepository.saveBooks(books);
        }
    }

}
