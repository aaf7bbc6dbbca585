/*
 * Turns Android Cursor rows into model objects. Each static factory method returns a new
 * ResultParser, and dbHelper.query feeds it the cursor for a query specification. Every parser
 * walks the cursor with moveToNext from its current position and collects one object per row into
 * a LinkedHashSet. That set keeps row order and drops objects equal to one already added. Columns
 * are looked up by name, so a parser works only with queries whose column list includes the names
 * it reads. HabitsParser is the one that checks for an optional column, attaching a book only when
 * the book columns are present.
 */
package com.jalnelin.android.repository;

import android.database.Cursor;

import com.jalnelin.android.model.book.Book;
import com.jalnelin.android.model.book.BooksFactory;
import com.jalnelin.android.model.habit.CompletedHabit;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.habit.HabitFactory;
import com.jalnelin.android.model.habit.UserHabit;
import com.jalnelin.android.model.habit.verification.UserHabitVote;
import com.jalnelin.android.model.repository.UserRepository;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

class ResultParserFactory {

    static ResultParser<UserHabitVote> userHabitVotesParser() {
        return new UserHabitVotesParser();
    }

    static ResultParser<Habit> habitsParser() {
        return new HabitsParser();
    }

    static ResultParser<UserHabit> userHabitsParser(UserRepository userRepository) {
        return new UserHabitsParser(userRepository);
    }

    static ResultParser<Long> longFieldParser(String fieldName) {
        return new LongFieldParser(fieldName);
    }

    static ResultParser<CompletedHabit> completedHabits() {
        return new CompletedHabitsParser();
    }

    static BookParser bookParser() {
        return new BookParser();
    }

    static ResultParser<Long> booksIdsParser() {
        return new BookIdsParser();
    }

    static ResultParser<Long> habitsIdsParser() {
        return new HabitsIdsParser();
    }

    /**
     * Reads only _id, which is why HabitQuerySpecification.allHabitsIds selects just that column.
     */
    private static class HabitsIdsParser implements ResultParser<Long> {
        @Override
        public Set<Long> parse(Cursor cursor) {
            Set<Long> habitsIds = new LinkedHashSet<>();
            while (cursor.moveToNext())
                habitsIds.add(rowToHabitId(cursor));
            return habitsIds;
        }

        private Long rowToHabitId(Cursor cursor) {
            return cursor.getLong(cursor.getColumnIndex("_id"));
        }
    }

    static class BookIdsParser implements ResultParser<Long> {
        @Override
        public Set<Long> parse(Cursor cursor) {
            Set<Long> bookIds = new LinkedHashSet<>();
            while (cursor.moveToNext())
                bookIds.add(rowToBookId(cursor));
            return bookIds;
        }

        /**
         * Reads _id, so the query must return the book's own id column under that name.
         */
        private Long rowToBookId(Cursor cursor) {
            return cursor.getLong(cursor.getColumnIndex("_id"));
        }
    }


    static class BookParser implements ResultParser<Book> {
        @Override
        public Set<Book> parse(Cursor cursor) {
            Set<Book> books = new LinkedHashSet<>();
            while (cursor.moveToNext())
                books.add(rowToBook(cursor));
            return books;
        }

        /**
         * The row must hold every book column read here. The arguments after usersPractising are
         * constants passed to createBook, not values from the row.
         */
        private Book rowToBook(Cursor cursor) {
            Long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String author = cursor.getString(cursor.getColumnIndex("author"));
            String category = cursor.getString(cursor.getColumnIndex("category"));
            String banner = cursor.getString(cursor.getColumnIndex("banner"));
            String fullCover = cursor.getString(cursor.getColumnIndex("full_cover"));
            // Any positive integer counts as active; 0 counts as inactive.
            boolean isActive = cursor.getInt(cursor.getColumnIndex("is_active")) > 0;
            String introduction = cursor.getString(cursor.getColumnIndex("introduction"));
            String amazonUrl = cursor.getString(cursor.getColumnIndex("amazon_url"));
            int importance = cursor.getInt(cursor.getColumnIndex("importance"));
            String topCoverUrl = cursor.getString(cursor.getColumnIndex("top_cover"));
            Long usersPractising = cursor.getLong(cursor.getColumnIndex("users_practising"));
            Float rating = cursor.getFloat(cursor.getColumnIndex("rating"));
            String slug = cursor.getString(cursor.getColumnIndex("slug"));
            return BooksFactory.createBook(id, title, author, category, banner, fullCover, isActive, introduction, amazonUrl, importance, topCoverUrl, usersPractising, false, rating, slug, null, -1L, null, null, null);
        }
    }

    private static class CompletedHabitsParser implements ResultParser<CompletedHabit> {
        @Override
        public Set<CompletedHabit> parse(Cursor cursor) {
            Set<CompletedHabit> completedHabits = new LinkedHashSet<>();
            while (cursor.moveToNext()) {
                // Only habit_id and timestamp are read, so the query must select both.
                completedHabits.add(HabitFactory.createCompletedHabit(cursor.getLong(cursor.getColumnIndex("habit_id")),
                        cursor.getLong(cursor.getColumnIndex("timestamp"))));
            }

            return completedHabits;
        }
    }

    /**
     * Returns the distinct long values of one column. For rows holding 4, 4 and 9, the set holds 4
     * and 9.
     */
    private static class LongFieldParser implements ResultParser<Long> {
        /**
         * Holds a column name, not an index. The name is resolved to an index on every row.
         */
        private String columnIndex;

        @SuppressWarnings("unused")
        private LongFieldParser() {
        }
        LongFieldParser(String columnName) {
            this.columnIndex = columnName;
        }

        @Override
        public Set<Long> parse(Cursor cursor) {
            Set<Long> fieldLongSet = new LinkedHashSet<>();
            while (cursor.moveToNext()) {
                fieldLongSet.add(cursor.getLong(cursor.getColumnIndex(columnIndex)));
            }

            return fieldLongSet;
        }
    }

    static class UserHabitsParser implements ResultParser<UserHabit> {
        /**
         * A weak reference, so the parser does not keep the repository alive. Once the repository
         * has been collected, get() yields null, and that null is what the fallback branch below
         * receives.
         */
        private final WeakReference<UserRepository> userRepositoryWeakReference;

        UserHabitsParser(UserRepository userRepository) {
            this.userRepositoryWeakReference = new WeakReference<>(userRepository);
        }

        @Override
        public Set<UserHabit> parse(Cursor cursor) {
            Set<UserHabit> userHabits = new LinkedHashSet<>();
            while (cursor.moveToNext()) {
                UserHabit userHabit = rowToUserHabit(cursor);
                userHabits.add(userHabit);
            }

            return userHabits;
        }

        private UserHabit rowToUserHabit(Cursor cursor) {
            long habitId = cursor.getLong(cursor.getColumnIndex("habit_id"));
            long createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
            int oldProgress = cursor.getInt(cursor.getColumnIndex("progress"));
            // Both progress columns are read because the branch below tests each. For example,
            // progress_float 0.5 builds from the stored value, and so does progress_float 0 with
            // progress 20. Progress_float 0 with progress 7 goes through the user repository.
            float progress = cursor.getFloat(cursor.getColumnIndex("progress_float"));
            long lastVote = cursor.getLong(cursor.getColumnIndex("last_vote"));
            int totalToRepeat = cursor.getInt(cursor.getColumnIndex("total_to_repeat"));
            String userNote = cursor.getString(cursor.getColumnIndex("user_note"));
            cursor.getString(cursor.getColumnIndex("push_notification_time"));
            // Without a stored float progress, the user habit is built through the user repository
            if (progress != 0 || oldProgress == 20)
                return HabitFactory.createUserHabit(habitId, createTime, progress, lastVote, totalToRepeat, userNote);
            else
                return HabitFactory.createUserHabit(userRepositoryWeakReference.get(), habitId, createTime, lastVote, totalToRepeat, userNote);
        }
    }

    static class HabitsParser implements ResultParser<Habit> {

        /**
         * Private, so habitsParser() is the way to obtain one.
         */
        private HabitsParser() {}

        @Override
        public Set<Habit> parse(Cursor cursor) {
            Set<Habit> habits = new LinkedHashSet<>();
            while (cursor.moveToNext()) {
                Habit habit = rowToHabit(cursor);
                habits.add(habit);
            }
            return habits;
        }

        private Habit rowToHabit(Cursor cursor) {
            Habit habit;

            // The cursor must hold each habit column read here, whether unqualified or from the
            // h-aliased join.
            Long id = cursor.getLong(cursor.getColumnIndex("_id"));
            Long bookId = cursor.getLong(cursor.getColumnIndex("book_id"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            String category = cursor.getString(cursor.getColumnIndex("habit_category"));
            boolean isActive = cursor.getInt(cursor.getColumnIndex("is_active")) > 0;
            String longTitle = cursor.getString(cursor.getColumnIndex("long_title"));
            String shortTitle = cursor.getString(cursor.getColumnIndex("short_title"));
            String thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
            String howTo = cursor.getString(cursor.getColumnIndex("how_to"));
            int importance = cursor.getInt(cursor.getColumnIndex("importance"));
            // Must be the exact name of a HabitType constant, because valueOf below throws
            // IllegalArgumentException for any other string.
            String typeString = cursor.getString(cursor.getColumnIndex("type"));
            String cover = cursor.getString(cursor.getColumnIndex("cover"));
            // Any non-zero value counts as free.
            boolean isFree = cursor.getInt(cursor.getColumnIndex("is_free")) != 0;

            // Book columns are only present when the query joined the book table
            Book book = null;
            // getColumnIndex returns -1 for an absent column, so habits from plain habit queries
            // get a null book.
            if (cursor.getColumnIndex("author") > -1) {
                String author = cursor.getString(cursor.getColumnIndex("author"));
                String bookTitle = cursor.getString(cursor.getColumnIndex("title"));
                String bookTopCover = cursor.getString(cursor.getColumnIndex("top_cover"));
                book = BooksFactory.createBook(bookTitle, author, bookTopCover);
            }

            habit = HabitFactory.createHabit(id, bookId, category, longTitle, description, shortTitle, thumbnail, cover, isActive, importance, howTo, Habit.HabitType.valueOf(typeString), book, isFree);

            return habit;
        }
    }

    private static class UserHabitVotesParser implements ResultParser<UserHabitVote> {
        @Override
        public Set<UserHabitVote> parse(Cursor cursor) {
            Set<UserHabitVote> userHabitVotes = new LinkedHashSet<>();
            while (cursor.moveToNext()) {
                UserHabitVote userHabitVote = rowToUserHabitVote(cursor);
                userHabitVotes.add(userHabitVote);
            }
            return userHabitVotes;
        }

        private UserHabitVote rowToUserHabitVote(Cursor cursor) {
            long habitId = cursor.getLong(cursor.getColumnIndex("habit_id"));
            int voteId = cursor.getInt(cursor.getColumnIndex("vote"));
            long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            // The stored vote integer is an ordinal into VOTE.values(): 0 maps to the first
            // constant and 1 to the second. A value outside the range throws
            // ArrayIndexOutOfBoundsException, and reordering VOTE changes how stored votes read
            // back.
            return new UserHabitVote(habitId, UserHabitVote.VOTE.values()[voteId], timestamp);
        }
    }
}
