/*
 * Groups books by category. For each non-null category, it loads that category's books by id from
 * the repository and maps the category to them, keeping the iteration order of the given set. A
 * null set gives an empty map.
 */
package com.jalnelin.android.model.book;

import android.content.Context;

import com.jalnelin.android.model.repository.BooksRepository;
import com.jalnelin.android.repository.RepositoryFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BooksMapper {

    public Map<BookCategory, List<Book>> getBooksByCategories(Context context, Set<BookCategory> tags) {
        Map<BookCategory, List<Book>> bookCategoryListMap = new LinkedHashMap<>();
        if (tags == null) {
            return bookCategoryListMap;
        }
        BooksRepository booksRepository = RepositoryFactory.getBooksRepository(context);
        for (BookCategory tag : tags) {
            if (tag != null) {
                // LinkedHashSet drops duplicate ids but keeps first-seen order; for example, [4,
                // 2, 4] becomes [4, 2].
                LinkedHashSet<Long> ids = new LinkedHashSet<>(tag.getBookIds());
                Set<Book> books = booksRepository.getBooksById(ids);
                List<Book> list = new ArrayList<>(books);
                // Keys match by category key. A second category with the same key replaces the
                // list but keeps the first one's position in the map.
                bookCategoryListMap.put(tag, list);
            }
        }
        return bookCategoryListMap;
    }
}
