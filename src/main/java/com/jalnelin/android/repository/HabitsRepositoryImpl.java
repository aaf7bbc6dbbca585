/*
 * Implements the habit repository over the SQLite helper. Writes go straight to the habit table.
 * Reads build a query specification, pass it to dbHelper.query with a parser from
 * ResultParserFactory, and return the parsed set. Id and book lookups use the book-joined
 * specification, so those habits carry book data. Single-habit lookups, updates and the id list
 * use the plain habit specification. The last-added user habit is found in two queries: first the
 * newest user habit, then its habit.
 */
package com.jalnelin.android.repository;

import com.google.common.base.Optional;
import com.google.common.collect.Sets;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.habit.UserHabit;
import com.jalnelin.android.model.repository.HabitsRepository;
import com.jalnelin.android.model.repository.UserRepository;

import java.util.Set;

@SuppressWarnings("WeakerAccess")
class HabitsRepositoryImpl extends AbstractRepository implements HabitsRepository {

    private final HabitsRepositoryParser habitsRepositoryParser;

    HabitsRepositoryImpl(DBHelper dbHelper, HabitsRepositoryParser habitsRepositoryParser) {
        super(dbHelper);
        this.habitsRepositoryParser = habitsRepositoryParser;
    }

    @Override
    public void saveHabits(Set<Habit> habits) {
        // Each habit is a separate insert call; createContentValues decides which columns are
        // written.
        for (Habit habit: habits) {
            dbHelper.getWritableDatabase().insert("habit", null, habitsRepositoryParser.createContentValues(habit));
        }
    }

    @Override
    public void deleteAllHabits() {
        dbHelper.getWritableDatabase().delete("habit", null, null);
    }

    @Override
    public Set<Habit> getAllHabitsById(Set<Long> habitIds) {
        // With an empty id set no include clause is added, so getSelection returns null and the
        // query is not narrowed by id.
        AbstractQuerySpecification habitsById = HabitWithBookQuerySpecification.newQuery()
                .include(habitIds)
                .get();
        return dbHelper.query(habitsById, ResultParserFactory.habitsParser());
    }

    @Override
    public Set<Habit> getAllHabits() {
        return dbHelper.getAllHabits(ResultParserFactory.habitsParser());
    }

    @Override
    public Set<Habit> getFilteredHabits(String query) {
        return dbHelper.getFilteredHabits(query, ResultParserFactory.habitsParser());
    }

    @Override
    public Habit loadLastAddedUserHabit(UserRepository userRepository) {

        // Newest create_time first with a limit of one leaves at most the last-added user habit.
        AbstractQuerySpecification userHabitQuery = UserHabitSpecification.newQuery()
                .sortDesc("create_time")
                .limit(1)
                .get();

        Set<UserHabit> userHabits = dbHelper.query(userHabitQuery, ResultParserFactory.userHabitsParser(userRepository));

        if (userHabits != null && !userHabits.isEmpty()){

            // Uses the plain specification, so the returned habit has no book attached.
            AbstractQuerySpecification habitForUserHabitQuery = HabitQuerySpecification.newQuery()
                    .idEquals(userHabits.iterator().next().getHabitId())
                    .get();

            Set<Habit> habits = dbHelper.query(habitForUserHabitQuery, ResultParserFactory.habitsParser());

            if (!habits.isEmpty())
                return habits.iterator().next();

        }

        // Null when there is no user habit, or no habit row with its id.
        return null;
    }

    @Override
    public Set<Habit> getAllHabitsFromBook(long bookId) {
        AbstractQuerySpecification habitsFromBook = HabitWithBookQuerySpecification.newQuery()
                .fromBooks(Sets.newHashSet(bookId))
                .get();

        return dbHelper.query(habitsFromBook, ResultParserFactory.habitsParser());
    }

    @Override
    public Set<Long> getAllHabitsIds() {
        AbstractQuerySpecification allHabitsIds = HabitQuerySpecification.allHabitsIds();
        return dbHelper.query(allHabitsIds, ResultParserFactory.habitsIdsParser());
    }

    @Override
    public void update(Habit habit) {
        // The id filter becomes the WHERE clause that limits the update to this habit's row.
        AbstractQuerySpecification updateHabitWithId = HabitQuerySpecification.newQuery().idEquals(habit.getId()).get();
        dbHelper.update(updateHabitWithId, habitsRepositoryParser.updateContentValues(habit));
    }

    @Override
    public long countOwnUserHabits(){
        String countOwnHabitsQuery = HabitQuerySpecification.allCustomHabitsQuery();
        // Counts habits with no book, using the raw SQL from allCustomHabitsQuery.
        return dbHelper.count(countOwnHabitsQuery);
    }

    @Override
    public Optional<Habit> getHabitById(long id) {
        AbstractQuerySpecification query = HabitQuerySpecification.newQuery()
                .idEquals(id)
                .get();

        Set<Habit> habits = dbHelper.query(query, ResultParserFactory.habitsParser());
        // Absent when no row has this id; otherwise the first parsed habit.
        return Optional.fromNullable(habits.isEmpty() ? null : habits.iterator().next());
    }
}
