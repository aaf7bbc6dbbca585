/*
 * Covers the book unlocking rules in one Robolectric test: the account creation time in seconds
 * picks BookUnlockingStrategyOld for May 2022 and BookUnlockingStrategyOneFreeBook for now,
 * getBookStatus answers from a map keyed by unlocked book id, and each strategy either runs the
 * click action or blocks it. An AtomicInteger counts how often the action ran, so each assert
 * reads the running total.
 */
package com.jalnelin.android.utils.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.firestore.models.user_data.BookModel;
import com.jalnelin.android.utils.book.BookUtils.BookStatus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookUnlockingRulesTest {

    /** The rules behind the lock state: account age picks the logic; free, picked, premium and other books. */
    @Test
    public void unlockingRules() {
        Calendar may2022 = Calendar.getInstance();
        may2022.set(2022, Calendar.MAY, 1);
        double now = System.currentTimeMillis() / 1000.0;
        assertTrue(BookUnlockingLogicFactory.Companion.getBookUnlockingStrategy(may2022.getTimeInMillis() / 1000.0)
                instanceof BookUnlockingStrategyOld);
        assertTrue(BookUnlockingLogicFactory.Companion.getBookUnlockingStrategy(now) instanceof BookUnlockingStrategyOneFreeBook);

        long nowSeconds = System.currentTimeMillis() / 1000;
        HashMap<String, BookModel> none = new HashMap<>();
        // Per the asserts, 222 is unlocked though only 101 is in the map, 101 stays ready to
        // unlock after 222 is opened, and with 101 picked 303 is locked unless the last flag is
        // true.
        HashMap<String, BookModel> freeOpened = books("222", nowSeconds);
        HashMap<String, BookModel> picked101 = books("101", nowSeconds);
        assertEquals(BookStatus.UNLOCKED, BookUtils.Companion.getBookStatus("222", picked101, false));
        assertEquals(BookStatus.READY_TO_UNLOCK, BookUtils.Companion.getBookStatus("101", none, false));
        assertEquals(BookStatus.READY_TO_UNLOCK, BookUtils.Companion.getBookStatus("101", freeOpened, false));
        assertEquals(BookStatus.UNLOCKED, BookUtils.Companion.getBookStatus("101", picked101, false));
        assertEquals(BookStatus.LOCKED, BookUtils.Companion.getBookStatus("303", picked101, false));
        assertEquals(BookStatus.UNLOCKED, BookUtils.Companion.getBookStatus("303", picked101, true));

        // One free book: a locked book opens the purchase page instead of the action.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The action is a Kotlin function returning Unit, so each lambda just counts and returns
        // null.
        AtomicInteger opened = new AtomicInteger();
        BookUnlockingStrategy oneFree = new BookUnlockingStrategyOneFreeBook();
        oneFree.handleUserCanClickOnAudiobook(activity, picked101, "101", false, () -> { opened.incrementAndGet(); return null; });
        assertEquals(1, opened.get());
        // 303 is locked for this strategy, so the count stays 1 and a purchase screen is started
        // instead.
        oneFree.handleUserCanClickOnAudiobook(activity, picked101, "303", false, () -> { opened.incrementAndGet(); return null; });
        JobTestSupport.idle(100);
        assertEquals(1, opened.get());
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        // Old logic: a book unlocked within the last day blocks another new book; its own book stays open.
        BookUnlockingStrategy old = new BookUnlockingStrategyOld();
        old.handleUserCanClickOnAudiobook(activity, picked101, "101", false, () -> { opened.incrementAndGet(); return null; });
        assertEquals(2, opened.get());
        // 101 was unlocked three days (3 * 86400 seconds) ago, outside the one-day window, so 303
        // opens and the count goes to 3.
        old.handleUserCanClickOnAudiobook(activity, books("101", nowSeconds - 3 * 86400), "303", false,
                () -> { opened.incrementAndGet(); return null; });
        assertEquals(3, opened.get());
        old.handleUserCanClickOnAudiobook(activity, picked101, "303", false, () -> { opened.incrementAndGet(); return null; });
        JobTestSupport.idle(100);
        assertEquals(3, opened.get());
        // getNextStartedActivity already consumed the earlier purchase screen, so null proves the
        // old logic blocked 303 without starting any page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static HashMap<String, BookModel> books(String unlockedId, long unlockedAt) {
        HashMap<String, BookModel> books = new HashMap<>();
        // The third argument is the unlock time in seconds, compared against the old logic's
        // one-day window.
        books.put(unlockedId, new BookModel(false, null, unlockedAt, null));
        return books;
    }
}
