/*
 * Implements the book repository on top of the SQLite helper. Writes go straight to the book table
 * using values from BookRepositoryParser, and reads are built as BookSpecification or habit
 * specifications and passed to dbHelper together with a result parser. Single-book lookups reuse
 * the set queries with a one-element filter and limit 1. The "interesting" views pair each book
 * with habit counts taken from separate count queries.
 */
package com.jalnelin.android.repository;

import android.content.ContentValues;

import com.google.common.collect.Sets;
import com.jalnelin.android.model.book.Book;
import com.jalnelin.android.model.book.BookInteresting;
import com.jalnelin.android.model.book.BooksFactory;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.repository.BooksRepository;

import java.util.Set;
import java.util.TreeSet;

class BooksRepositoryImpl extends AbstractRepository implements BooksRepository {
    private final BookRepositoryParser bookRepositoryParser;

    BooksRepositoryImpl(DBHelper dbHelper, BookRepositoryParser bookRepositoryParser) {
        super(dbHelper);
        this.bookRepositoryParser = bookRepositoryParser;
    }


    @Override
    public void deleteAllBooks() {
        dbHelper.getWritableDatabase().delete("book", null, null);
    }

    @Override
    public boolean deleteBookById(long bookId) {
        // Returns true when at least one row was removed.
        return dbHelper.getWritableDatabase().delete("book", "_id = " + bookId, null) > 0;
    }

    @Override
    public void saveBooks(Set<Book> books) {
        for (Book book : books) {
            // Create values include the _id, so each book keeps its own id as the primary key.
            ContentValues books_values = bookRepositoryParser.toCreateContentValues(book);

            dbHelper.getWritableDatabase().insert("book", null, books_values);

        }
    }

    @Override
    public Set<Book> getAllBooks() {
        return dbHelper.query(BookSpecification.allRows(), ResultParserFactory.bookParser());
    }

    @Override
    public Set<Book> getFilteredBooks(String searchText) {
        return dbHelper.getFilteredBooks(searchText, ResultParserFactory.bookParser());
    }

    @Override
    public Book getBookById(long bookId) {
        Set<Book> result = dbHelper.query(BookSpecification.newQuery().idIn(Sets.newHashSet(bookId)).limit(1).get(), ResultParserFactory.bookParser());
        // An empty result maps to null instead of throwing.
        return result.isEmpty() ? null : result.iterator().next();
    }

    @Override
    public Book getBookBySlug(String slug) {
        Set<Book> result = dbHelper.query(BookSpecification.newQuery().slugIn(Sets.newHashSet(slug)).limit(1).get(), ResultParserFactory.bookParser());
        return result.isEmpty() ? null : result.iterator().next();
    }

    @Override
    public Set<Book> getBooksById(Set<Long> ids) {
        return dbHelper.query(BookSpecification.newQuery().idIn(ids).get(), ResultParserFactory.bookParser());
    }

    @Override
    public long countAllBookHabits(Long bookId) {
        return dbHelper.count(HabitQuerySpecification.newQuery().fromBooks(Sets.newHashSet(bookId)).get());
    }

    @Override
    public Set<BookInteresting> loadBooksByInteresting() {

        // Goes through the id list so that both overloads share one code path.
        return loadBooksByInteresting(getAllBooksIds());
    }

    @Override
    public Set<BookInteresting> loadBooksByInteresting(Set<Long> ids) {

        Set<Book> books = getBooksById(ids);
        // The TreeSet orders results by BookInteresting's comparison, and an entry that compares
        // equal to one already present is dropped and logged below.
        Set<BookInteresting> result = new TreeSet<>();

        for (Book book : books) {

            // Counts only this book's user habits that match the in-progress filter, with one
            // count query per book.
            int habitInProgress = (int) dbHelper.count(
                    UserHabitSpecification
                            .newQuery()
                            .parentBooks(
                                    Sets.newHashSet(book.getId()))
                            .inProgress().get());

            BookInteresting bookInteresting = BooksFactory.createBookInteresting(book, habitInProgress);
            if (!result.add(bookInteresting)) {

                EventLogger.debugInfoLog("Books was not added. ".concat(book.toString()));
            }

        }

        return result;
    }

    @Override
    public BookInteresting getBookInteresting(long bookId) {


        Book book = getBookById(bookId);

        // Adds the distinct completed habit ids of the book's habits, from the raw SQL built by
        // allFromBook, to all user habits of the book, without the in-progress filter used in
        // loadBooksByInteresting.
        int habitInProgress = (int) dbHelper.count(CompletedHabitSpecification
                .allFromBook(book.getId())
                ) + (int) dbHelper.count(UserHabitSpecification.newQuery()
                .parentBooks(Sets.newHashSet(book.getId())).get());


        return BooksFactory.createBookInteresting(book, habitInProgress);

    }

    @Override
    public Set<Long> getAllBooksIds() {
        return dbHelper.query(BookSpecification.booksIds(), ResultParserFactory.booksIdsParser());
    }

    @Override
    public void update(Book book) {
        // The single-id spec becomes the selection _id=? bound to this book's id.
        BookSpecification specification = BookSpecification.newQuery().id(book.getId()).get();
        ContentValues values = bookRepositoryParser.toUpdateContentValues(book);
        dbHelper.update(specification, values);

    }
}
