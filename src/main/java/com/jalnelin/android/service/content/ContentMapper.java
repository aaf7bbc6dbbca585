/*
 * Maps the downloaded catalogue JSON into model objects: daily actions, trending searches, books,
 * habits, evaluation questions, book chapters, book categories, the referral link and an optional
 * voting. Most array sections go through readJsonArray, which hands each element and its 1-based
 * position to an ObjectMapper and gathers the non-null results in order. Required fields are read
 * with get calls that throw JSONException when missing or mistyped, while optional ones use opt
 * defaults, so one bad item aborts its whole section.
 */
package com.jalnelin.android.service.content;

import com.jalnelin.android.database.entity.Voting;
import com.jalnelin.android.database.entity.VotingAnswers;
import com.jalnelin.android.model.book.Book;
import com.jalnelin.android.model.book.BookCategory;
import com.jalnelin.android.model.book.BookChapters;
import com.jalnelin.android.model.book.BookChaptersEntry;
import com.jalnelin.android.model.book.BooksFactory;
import com.jalnelin.android.model.daily_action.DailyAction;
import com.jalnelin.android.model.daily_action.DailyActionsFactory;
import com.jalnelin.android.model.evaluation.EvaluationFactory;
import com.jalnelin.android.model.evaluation.EvaluationQuestion;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.habit.HabitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentMapper {
    public Set<DailyAction> allDailyActions(JSONObject object) throws JSONException {
        // daily_actions is an object, not an array: each key and its long value are passed to
        // DailyActionsFactory, e.g. {"read": 5} becomes createDailyAction("read", 5), and a
        // non-numeric value throws.
        JSONObject actionsJson = object.getJSONObject("daily_actions");
        Iterator<String> iterator = actionsJson.keys();
        // LinkedHashSet keeps the keys' iteration order and drops actions that are equal.
        Set<DailyAction> actions = new LinkedHashSet<>(actionsJson.length());

        while (iterator.hasNext()) {
            String key = iterator.next();
            long value = actionsJson.getLong(key);

            actions.add(DailyActionsFactory.createDailyAction(key, value));
        }

        return actions;
    }

    public List<String> TrendsInSearch(JSONObject object) throws JSONException {
        // Terms are kept in array order, duplicates included.
        JSONArray jsonArray = object.getJSONArray("trendy_search");

        List<String> trendsList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++){
            trendsList.add(jsonArray.getString(i));
        }
        return trendsList;
    }

    public Set<Book> allBooks(JSONObject object) throws JSONException {
        return readJsonArray(object, "books", new ObjectMapper<Book>() {
            @Override
            public Book map(JSONObject object, int position) throws JSONException {
                return toBook(object, position);
            }
        });
    }

    private Book toBook(JSONObject book, int position) throws JSONException {
        try {

        // audiobook_data must be present even though its file and length are optional; a missing
        // file gives an empty string and a missing length gives 0.
        JSONObject audiobook_data = book.getJSONObject("audiobook_data");
        // position is the book's 1-based index in the books array, and missing category, banner
        // and cover fields become empty strings.
        return BooksFactory.createBook(
                book.getLong("id"),
                book.getString("title"),
                book.getString("author"),
                book.optString("category"),
                book.optString("banner"),
                book.getString("full_cover"),
                book.getBoolean("is_active"),
                book.getString("introduction"),
                book.getString("amazon_url"),
                position,
                "",
                book.getLong("users_practising"),
                book.getBoolean("is_path"),
                (float) book.getDouble("rating"),
                book.getString("slug"),
                audiobook_data.optString("file"),
                audiobook_data.optLong("length"),
                book.optString("audiobook_cover"),
                book.optString("horizontal_cover"),
                book.optString("audiobook_big_cover")

        );}
        catch (JSONException e){
            // Logs which book failed, using id 0 when the id itself is absent, then rethrows so
            // the whole books section fails.
            EventLogger.debugErrorLog("Exception for book with id=" + book.optLong("id", 0));
            throw e;
        }
    }

    public Set<Habit> allHabits(JSONObject object) throws JSONException {
        return readJsonArray(object, "habits", new ObjectMapper<Habit>() {
            @Override
            public Habit map(JSONObject object, int position) throws JSONException {
                // evaluation_question_sequence is required, and its ints are copied in order.
                JSONArray jsonArray = object.getJSONArray("evaluation_question_sequence");
                List<Integer> test_sequence = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++){
                    test_sequence.add(jsonArray.getInt(i));
                }

                // short_title and cover become null when absent, unlike the empty-string defaults
                // used for books.
                return HabitFactory.createHabit(object.getLong("id"),
                        object.getLong("book_id"),
                        object.getString("habit_category"),
                        object.getString("title"),
                        object.getString("desc"),
                        object.optString("short_title", null),
                        object.getString("thumbnail_raw"),
                        object.optString("cover", null),
                        object.getBoolean("is_active"),
                        position,
                        object.getString("howto"),
                        getHabitType(object),
                        object.getBoolean("is_free"),
                        test_sequence);
            }
        });
    }

    public Set<EvaluationQuestion> allEvaluationQuestion(JSONObject object) throws JSONException {
        return readJsonArray(object, "evaluation_questions", new ObjectMapper<EvaluationQuestion>() {
            @Override
            public EvaluationQuestion map(JSONObject object, int position) throws JSONException {
                // required_points arrives as text, and a JSON null, read as the text null, maps to
                // 0. For example, "12" gives 12, while a missing field or non-numeric text throws.
                return EvaluationFactory.createEvaluationQuestion(
                        object.getLong("id"),
                        object.getString("title"),
                        object.getString("description"),
                        object.optString("scale", null),
                        (float) object.getDouble("weight"),
                        Integer.valueOf(object.getString("required_points") != null && !object.getString("required_points").equals("null") ? object.getString("required_points") : "0")
                );
            }
        });
    }

    private Habit.HabitType getHabitType(JSONObject object) {
        // A missing action_type defaults to habit; a value naming no HabitType constant makes
        // valueOf throw IllegalArgumentException.
        return Habit.HabitType.valueOf(object.optString("action_type", Habit.HabitType.habit.name()));
    }

    /**
     * Reads the same books array as allBooks, but only for the chapter structure.
     */
    Set<BookChapters> allBooksStructures(JSONObject object) throws JSONException {
        return readJsonArray(object, "books", new ObjectMapper<BookChapters>() {
            @Override
            public BookChapters map(JSONObject object, int position) throws JSONException {
                return toBookStructure(object, position);
            }

            private BookChapters toBookStructure(JSONObject object, int position) throws JSONException {
                // Books without a chapters array map to null, which readJsonArray drops, so they
                // get no BookChapters entry.
                JSONArray chapters = object.optJSONArray("chapters");
                BookChapters bookChapters = null;

                if (chapters != null) {
                    List<BookChaptersEntry> entries = new ArrayList<BookChaptersEntry>();
                    JSONArray array_temp;
                    for (int i = 0; i < chapters.length(); i++) {
                        // Each chapter's habits array is read as ints and widened to long habit
                        // ids.
                        array_temp = chapters.getJSONObject(i).optJSONArray("habits");
                        List<Long> habits = new ArrayList<>();
                        for (int j = 0; j < array_temp.length(); j++) {
                            habits.add((long) array_temp.getInt(j));
                        }
                        // The chapter id defaults to 0, and title and content default to null,
                        // when absent.
                        entries.add(BooksFactory.createBookChaptersEntry(chapters.getJSONObject(i).optLong("id", 0L), chapters.getJSONObject(i).optString("title", null), chapters.getJSONObject(i).optString("content", null), habits));

                    }

                    bookChapters = BooksFactory.createBookChapters(object.getLong("id"), entries);
                }
                return bookChapters;
            }
        });
    }

    public Set<BookCategory> allBookCategories(JSONObject object) throws JSONException {
        return readJsonArray(object, "categories", new ObjectMapper<BookCategory>() {
            @Override
            public BookCategory map(JSONObject object, int position) throws JSONException {
                return toBookCategory(object, position);
            }
        });
    }


    /**
     * books and tags are both required arrays; books holds book ids and tags holds strings, and
     * position is the category's 1-based index.
     */
    private BookCategory toBookCategory(JSONObject object, int position) throws JSONException {
        List<Long> booksIds = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        JSONArray jsonArray = object.getJSONArray("books");
        for (int i = 0; i<jsonArray.length(); i++) {
            booksIds.add(jsonArray.getLong(i));
        }
        JSONArray tagsArray = object.getJSONArray("tags");
        for (int i = 0; i<tagsArray.length(); i++)
            tags.add(tagsArray.getString(i));


        return BooksFactory.createBookCategory(booksIds,
                object.getString("name"),
                object.getString("key"),
                object.getString("glyph"), position, tags);
    }

    /**
     * Returns an empty string when referral is absent.
     */
    public String referralLink(JSONObject object){
        return object.optString("referral");
    }

    /**
     * The position passed to the mapper is i + 1, so the first element gets 1. Null results are
     * skipped, equal ones collapse in the LinkedHashSet, and array order is otherwise kept. The
     * field named by the second parameter must be an array of objects.
     */
    private <T> Set<T> readJsonArray(JSONObject object, String bookCategoryField, ObjectMapper<T> mapper) throws JSONException {
        Set<T> set = new LinkedHashSet<>();

        JSONArray jsonArray = object.getJSONArray(bookCategoryField);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);

            T bookCategory = mapper.map(item, i + 1);

            if (bookCategory != null) {
                set.add(bookCategory);
            }
        }

        return set;
    }

    public Map<Voting, List<VotingAnswers>> getVoting(JSONObject object) throws JSONException {
        Map<Voting, List<VotingAnswers>> votingMap = new HashMap<>();
        // A missing or JSON-null voting yields an empty map; otherwise the map holds exactly one
        // voting with its answers.
        if (!object.isNull("voting")) {
            JSONObject votingJson = object.getJSONObject("voting");

            // id, question, description, duration and finish_date are required, and finish_date
            // stays as the server's text.
            Voting voting = new Voting(votingJson.getLong("id"), votingJson.getString("question"),
                    votingJson.getString("description"), votingJson.getLong("duration"),
                    votingJson.getString("finish_date"), 0);

            List<VotingAnswers> votingAnswers = new ArrayList<>();
            // answers must be present here, and each answer is linked to the voting through
            // voting.id.
            JSONArray answers_list = votingJson.optJSONArray("answers");
            for (int i = 0; i < answers_list.length(); i++) {
                JSONObject answer = answers_list.getJSONObject(i);
                // A missing index, text or votes falls back to 0, an empty string and 0
                // respectively.
                VotingAnswers votingAnswer = new VotingAnswers(voting.id, answer.optInt("index"),
                        answer.optString("text"), answer.optLong("votes"));
                votingAnswers.add(votingAnswer);
            }
            votingMap.put(voting, votingAnswers);

        }
        return votingMap;
    }

    /**
     * Converts one array element, given its 1-based position, to a model object, or returns null
     * to leave it out.
     */
    interface ObjectMapper<T>{
        public T map(JSONObject object, int position) throws JSONException;
    }
}
