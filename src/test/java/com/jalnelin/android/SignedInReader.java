/*
 * Builds the starting state for the main-screen tests. signIn creates an account, reads its uid,
 * and then seeds Firestore twice: first with the shared LIBRARY JSON, then with the user's private
 * and public documents keyed by that uid. It returns the uid so tests can address those documents.
 */
package com.jalnelin.android;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * The starting point of the main-screen job tests: a signed-in user with onboarding Done and three
 * chosen categories, and a small library (free book 222, paid book 101 with a chapter read).
 */
public final class SignedInReader {

    /**
     * Firestore seed JSON whose top-level keys are collections: appConfiguration, books and habit.
     * Book 101 sits in the productivity category with habit 1003 (isFree false) and two chapters
     * ordered 1 and 2. Book 222 sits in the starter collection with habit 1001 (isFree true). Both
     * books are listed in mtmBooks, and habit 1001 is the only daily tip.
     */
    public static final String LIBRARY = "{"
            + "\"appConfiguration\":{\"default\":{"
            + "  \"bookCategories\":{\"productivity\":{\"name\":\"Productivity\",\"glyph\":\"\",\"books\":[\"101\"],"
            + "      \"tags\":[\"main_list\"]}},"
            + "  \"bookCollections\":{\"starter\":{\"title\":\"Start here\",\"description\":\"Short reads\","
            + "      \"books\":[\"222\"],\"order\":1,\"cover\":\"\",\"coverWithText\":\"\"}},"
            + "  \"trendySearch\":[\"habits\"],\"mtmBooks\":[\"101\",\"222\"],\"dailyTips\":[\"1001\"]}},"
            + "\"books\":{"
            + "  \"222\":{\"author\":\"Editorial Team\",\"title\":\"Essentials: Personal Growth\",\"fullCoverUrl\":\"\","
            + "    \"webUrl\":\"\",\"introduction\":\"Small daily practices.\",\"rating\":\"4.5\",\"slug\":\"essentials\","
            + "    \"habits\":[\"1001\"],\"chapters\":{\"5001\":{\"title\":\"Begin small\",\"content\":\"<p>Pick one.</p>\","
            + "    \"habits\":[\"1001\"],\"order\":1}},\"statistics\":{\"usersPractising\":1,\"actions\":1},\"audiobookData\":{}},"
            + "  \"101\":{\"author\":\"A. Writer\",\"title\":\"Deep Work Days\",\"fullCoverUrl\":\"\",\"webUrl\":\"\","
            + "    \"introduction\":\"Protect time.\",\"rating\":\"4.2\",\"slug\":\"deep-work-days\",\"habits\":[\"1003\"],"
            + "    \"chapters\":{\"5101\":{\"title\":\"Block the morning\",\"content\":\"<p>Keep it free.</p>\",\"habits\":[\"1003\"],\"order\":1},"
            + "      \"5102\":{\"title\":\"Guard the evening\",\"content\":\"<p>Rest.</p>\",\"habits\":[],\"order\":2}},"
            + "    \"statistics\":{\"usersPractising\":1,\"actions\":1},\"audiobookData\":{}}},"
            + "\"habit\":{"
            + "  \"1001\":{\"bookId\":\"222\",\"title\":\"One tiny step\",\"howto\":\"Two minutes.\",\"desc\":\"Start small.\","
            + "    \"icon\":\"\",\"habitCategory\":\"growth\",\"isFree\":true},"
            + "  \"1003\":{\"bookId\":\"101\",\"title\":\"Focus block\",\"howto\":\"90 minutes.\",\"desc\":\"Deep results.\","
            + "    \"icon\":\"\",\"habitCategory\":\"productivity\",\"isFree\":false}}"
            + "}";

    private SignedInReader() {
    }

    /** Signs a new user in and stores the library and the user's documents; returns the uid. */
    public static String signIn() {
        // The uid is read straight after account creation, so this relies on the creation having
        // signed the new user in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader@example.com", "secret12");
        String uid = FirebaseAuth.getInstance().getUid();
        // Seconds, not millis, to match the timestamp fields seeded below.
        long now = System.currentTimeMillis() / 1000;
        // Seeded in a separate call from the user documents, because those need the uid in their
        // keys.
        FirebaseFirestore.loadSeed(LIBRARY);
        // The userPrivate document has createdAtTimestamp and dailyActivity both set to now,
        // onboardingStatus Done and three chosenCategories. Its chapter 5101 of book 101 has first
        // and last visits at now, which is the chapter read. The user document holds only the
        // name.
        FirebaseFirestore.loadSeed("{\"userPrivate\":{\"" + uid + "\":{"
                + "\"createdAtTimestamp\":" + now + ",\"dailyActivity\":[" + now + "],"
                + "\"chosenCategories\":[\"productivity\",\"growth\",\"focus\"],\"onboardingStatus\":\"Done\","
                + "\"email\":\"reader@example.com\",\"futureBooksVoted\":[],\"books\":{},\"habits\":{},\"quotes\":{},"
                + "\"chapters\":{\"5101\":{\"bookId\":\"101\",\"firstVisit\":" + now + ",\"lastVisit\":" + now + "}}}},"
                + "\"user\":{\"" + uid + "\":{\"name\":\"Reader\"}}}");
        return uid;
    }
}
