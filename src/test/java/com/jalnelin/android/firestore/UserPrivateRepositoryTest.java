/*
 * Tests UserPrivateRepository's reading and writing of a user's document in the "userPrivate"
 * collection, whose id is the user's uid. signUp sets the shared user field, which stored needs
 * for the document id, so signUp must run first in each test. load subscribes to
 * getUserPrivateData and polls until a value arrives. stored reads the raw document to see what
 * was written back. One test seeds a document and checks what loading adds to it. The other saves
 * a new user, changes the loaded data, saves it again and compares a second load.
 */
package com.jalnelin.android.firestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.firestore.models.UserPrivateData;
import com.jalnelin.android.firestore.models.user_data.BookModel;
import com.jalnelin.android.firestore.models.user_data.Evaluation;
import com.jalnelin.android.firestore.models.user_data.EvaluationAnswer;
import com.jalnelin.android.firestore.models.user_data.HabitModel;
import com.jalnelin.android.model.time.Time;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPrivateRepositoryTest {

    /**
     * Set by signUp and read by stored, so it is only valid after signUp in the same test.
     */
    private FirebaseUser user;

    @Before
    public void setUp() {
        JobTestSupport.resetStandIns();
    }

    private void signUp(String email) {
        // The returned task is not awaited; the current user is read right after.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        user = FirebaseAuth.getInstance().getCurrentUser();
    }

    private static UserPrivateData load() {
        AtomicReference<UserPrivateData> loaded = new AtomicReference<>();
        UserPrivateRepository.getUserPrivateData().subscribe(loaded::set);
        JobTestSupport.waitFor(() -> loaded.get() != null, 5000);
        return loaded.get();
    }

    private Map<String, Object> stored() {
        // Waits only for the task to finish; getData gives null while the document does not exist
        // yet, which the save test polls on.
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("userPrivate").document(user.getUid()).get(Source.DEFAULT);
        JobTestSupport.waitFor(read::isComplete, 5000);
        return read.getResult().getData();
    }

    @Test
    public void loadAddsTodayGivesQuotesTheDefaultColourAndMarksTesters() {
        signUp("ann@aa.aa");
        // Time.tenDaysAgo is in milliseconds, and dailyActivity holds seconds, hence the division
        // (and the times 1000 before isToday below).
        long tenDaysAgo = Time.tenDaysAgo() / 1000;
        // The seed has isTester false and a quote with no "color", so both values seen after load
        // come from the repository.
        FirebaseFirestore.getInstance().collection("userPrivate").document(user.getUid()).set(Map.of(
                "email", "ann@aa.aa", "isTester", false, "dailyActivity", List.of(tenDaysAgo),
                "quotes", Map.of("q1", Map.of("createdAt", 1, "order", 0, "content", "Start small.", "bookId", "222"))));

        UserPrivateData data = load();

        // Loading appended one entry for today after the ten-days-ago one, giving two entries in
        // that order.
        assertEquals(2, data.getDailyActivity().size());
        assertEquals(tenDaysAgo, (long) data.getDailyActivity().get(0));
        assertTrue(Time.isToday(data.getDailyActivity().get(1) * 1000));
        assertEquals("Yellow", data.getQuotes().get("q1").getColor());
        assertTrue(data.isTester());
        // isTester is true in the loaded data at once, but the stored document changes later, so
        // it is polled.
        JobTestSupport.waitFor(() -> Boolean.TRUE.equals(stored().get("isTester")), 5000);
        assertEquals("Yellow", ((Map<?, ?>) ((Map<?, ?>) stored().get("quotes")).get("q1")).get("color"));
    }

    @Test
    public void savedPrivateDataLoadsBackAndKeepsTheFieldsTheConverterDoesNotSet() {
        signUp("ann@example.com");
        UserPrivateRepository.Companion.saveNewUserPrivateData(user, "Ann");
        // Waits for the first document, then records createdAtTimestamp before the later save can
        // touch it.
        JobTestSupport.waitFor(() -> stored() != null, 5000);
        Object createdAt = stored().get("createdAtTimestamp");
        UserPrivateData data = load();

        HashMap<String, EvaluationAnswer> answers = new HashMap<>();
        answers.put("2", new EvaluationAnswer("Twice a week", 3L));
        HashMap<String, Evaluation> evaluations = new HashMap<>();
        evaluations.put("2024-01-15", new Evaluation(1_705_300_000L, answers));
        data.getHabits().put("1001", new HabitModel(3L, 1_705_000_000L, 1_705_300_000L, null, evaluations, null));
        data.getBooks().put("222", new BookModel(true, 1_705_000_000L, null, null));
        data.setChosenCategories(Arrays.asList("growth", "productivity", "health"));
        AtomicReference<Boolean> saved = new AtomicReference<>();
        // The save emits a Boolean once it finishes; it is polled for and must be true.
        UserPrivateRepository.Companion.saveUserPrivateDataWithResponse(data, null).subscribe(saved::set);
        JobTestSupport.waitFor(() -> saved.get() != null, 5000);
        assertTrue(saved.get());

        UserPrivateData again = load();
        // These map comparisons depend on the model classes' equals.
        assertEquals(data.getHabits(), again.getHabits());
        assertEquals(data.getBooks(), again.getBooks());
        assertEquals(data.getChosenCategories(), again.getChosenCategories());
        // The second save leaves createdAtTimestamp and userData.firstName as the first save wrote
        // them.
        assertEquals(createdAt, stored().get("createdAtTimestamp"));
        assertEquals("Ann", ((Map<?, ?>) stored().get("userData")).get("firstName"));
    }
}
