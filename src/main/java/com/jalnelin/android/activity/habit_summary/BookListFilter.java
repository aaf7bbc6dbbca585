/*
 * Filters a BookListAdapter's books by a text query and hands the matching list back to the
 * adapter to show.
 */
package com.jalnelin.android.activity.habit_summary;

import android.widget.Filter;

import com.jalnelin.android.model.book.Book;

import java.util.ArrayList;
import java.util.List;

class BookListFilter extends Filter {

    private final BookListAdapter bookListAdapter;

    BookListFilter(BookListAdapter adapter) {
        bookListAdapter = adapter;
    }

    /**
     * Android's Filter runs this on a worker thread and runs publishResults on the UI thread. At
     * most 20 matches are kept, taken in the order of the full list.
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null or empty query returns a copy of the full book list.
        if (constraint != null && constraint.length() >= 1) {
            List<Book> filterBooks = new ArrayList<>();

            for (Book book : bookListAdapter.getBooks()) {
                if (filterBook(constraint, book)) {
                    filterBooks.add(book);
                    if (filterBooks.size() == 20) {
                        break;
                    }
                }
            }
            return createFilterResults(filterBooks);
        } else {
            return createFilterResults(new ArrayList<>(bookListAdapter.getBooks()));
        }
    }

    private FilterResults createFilterResults(List<Book> filterBooks) {
        FilterResults results = new FilterResults();
        results.values = filterBooks;
        return results;
    }

    private boolean filterBook(CharSequence constraint, Book book) {
        // The title, author and query are all lowercased before comparing.
        String query = constraint.toString().toLowerCase();
        // A book matches when the query is a substring of either field. For example, the query
        // "hab" matches a title "Habits" or an author name containing "hab".
        return book.getTitle().toLowerCase().contains(query) ||
                book.getAuthor().toLowerCase().contains(query);
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        List<Book> filteredBooks = (List<Book>) results.values;
        // remove(null) drops only the first null entry, if there is one.
        filteredBooks.remove(null);
        bookListAdapter.setFilteredBooks(filteredBooks);
        bookListAdapter.notifyDataSetChanged();
    }
}
