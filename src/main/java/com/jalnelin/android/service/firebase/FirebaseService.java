/*
 * Runs as a one-shot background job that collects the app's local data and uploads it as one
 * snapshot under the signed-in account's id in the remote database; it does this only when the
 * device is online and an account is signed in. The data covers evaluation results and answers,
 * favorite books, read chapters and habits, the last voting, quotes, tracked habits and days, and
 * daily focus entries. Each query runs on the io scheduler and delivers on the main thread, and
 * each result callback starts the next query, so the upload starts only after every earlier query
 * has emitted. The final callback hands everything to a transaction handler, which replaces the
 * stored node with a freshly built snapshot and, on success, marks premium expiration as synced.
 * Millisecond times are divided by 1000 throughout, so stored timestamps are in whole seconds.
 */
package com.jalnelin.android.service.firebase;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.jalnelin.android.activity.habit_tracker.HabitTrackedLogic;
import com.jalnelin.android.activity.util.ChapterInfoUtils;
import com.jalnelin.android.activity.util.HabitsInfoUtils;
import com.jalnelin.android.activity.util.VotingHistoryUtils;
import com.jalnelin.android.database.entity.ChapterInfo;
import com.jalnelin.android.database.entity.DailyFocus;
import com.jalnelin.android.database.entity.HabitInfo;
import com.jalnelin.android.database.entity.Quote;
import com.jalnelin.android.database.entity.TrackedDay;
import com.jalnelin.android.database.entity.TrackedHabit;
import com.jalnelin.android.database.entity.Voting;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.database.operations.TrackedHabitOperations;
import com.jalnelin.android.infra.network.NetworkUtils;
import com.jalnelin.android.model.evaluation.EvaluationAnswer;
import com.jalnelin.android.model.evaluation.EvaluationFactory;
import com.jalnelin.android.model.evaluation.EvaluationResult;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.habit.CompletedHabit;
import com.jalnelin.android.model.habit.verification.UserHabitVote;
import com.jalnelin.android.model.repository.UserRepository;
import com.jalnelin.android.model.user.SignedInUser;
import com.jalnelin.android.model.user.UserAccount;
import com.jalnelin.android.model.user.UserSettings;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.user.UserDetails;
import com.jalnelin.android.user.UserFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirebaseService extends IntentService {

    /**
     * The name passed to IntentService names the worker thread that runs onHandleIntent.
     */
    public FirebaseService() {
        super("FirebaseService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Offline, nothing is queried or uploaded and the service simply stops.
        boolean hasInternetAccess = NetworkUtils.hasInternetAccess(getApplicationContext());
        if(hasInternetAccess){
            String userId = getUserId();
            // Without a signed-in account there is no key to store the snapshot under, so the
            // whole chain is skipped.
            if (userId != null) {
                firebaseService();
            }
        }

        // The reactive chain started above runs asynchronously, so this call is reached right
        // after the first query is subscribed, not after the upload finishes.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service with an intent.
        return null;
    }

    /**
     * Returns the current Firebase account's uid, or null when nobody is signed in; it gates the
     * work in onHandleIntent and supplies the child key for the upload.
     */
    final String getUserId() {
        String userId = null;

        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth != null) {
            FirebaseUser user = auth.getCurrentUser();
            if (user != null) {
                userId = user.getUid();
            }
        }

        return userId;
    }

    // Loads the local user data one source after another, then uploads a snapshot of all of it.
    private void firebaseService(){

        // Obtained once and captured by the nested callbacks; the transaction handler uses it only
        // after a write completes without a database error.
        final FirebaseRepository firebaseRepository = RepositoryFactory.getFirebaseRepository(getApplicationContext());

        // First query of the chain; defaultIfEmpty turns "no rows" into an empty list so the
        // following queries still run.
        EvaluationFactory.getEvaluationResults(RepositoryFactory.getEvaluationResultDao(getApplicationContext()))
                .getEvaluationResultDao()
                .getAllForHabits()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new ArrayList<>())
                .subscribe(evaluationResults -> {
                    // Keyed by user habit id, so a habit keeps one result: if results for habit 7
                    // arrive with progress 40 and then 60, the map ends as {7: {progress 60,
                    // timestamp …}}.
                    final Map<Long, HashMap<String, Object>> evaluationResultsHashMap = new HashMap<>();

                    for (final EvaluationResult result : evaluationResults) {
                        evaluationResultsHashMap.put(result.userHabit, new HashMap<String, Object>() {{
                            put("progress", result.progress);
                            // Integer division truncates to whole seconds, e.g. 5,999 ms becomes
                            // 5.
                            put("timestamp", result.date.getTime() / 1000);
                        }});
                    }
                    EvaluationFactory.getEvaluationAnswers(RepositoryFactory.getEvaluationAnswerDao(getApplicationContext()))
                            .getEvaluationAnswerDao()
                            .getAllEvaluationAnswer()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .defaultIfEmpty(new ArrayList<>())
                            .subscribe(evaluationAnswerEntities -> {
                                // Unlike the results, answers are grouped: each habit id maps to a
                                // list of every answer for it, in query order.
                                final Map<Long, List<HashMap<String, Object>>> evaluationAnswersHashMap = new HashMap<>();

                                for (final EvaluationAnswer result : evaluationAnswerEntities) {
                                    // A later answer for a habit is appended to its existing list.
                                    if (evaluationAnswersHashMap.containsKey(result.userHabit)) {
                                        evaluationAnswersHashMap.get(result.userHabit).add(new HashMap<String, Object>() {{
                                            put("answer", result.answer);
                                            put("questionId", result.questionId);
                                            put("timestamp", result.date.getTime() / 1000);
                                        }});
                                    } else {
                                        // The first answer for a habit is wrapped in a new
                                        // ArrayList, because the list from Arrays.asList alone is
                                        // fixed-size and would reject the add call above.
                                        evaluationAnswersHashMap.put(result.userHabit, new ArrayList<>(Arrays.asList(new HashMap<String, Object>() {{
                                            put("answer", result.answer);
                                            put("questionId", result.questionId);
                                            put("timestamp", result.date.getTime() / 1000);
                                        }})));
                                    }
                                }

                                // Favorite book ids; an empty result continues as an empty list.
                                RoomDAOFactory.getBookInfoOperations(RepositoryFactory.getBookInfoDAO(getApplicationContext())).getBookInfoDAO()
                                        .getFavoriteBooks(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).defaultIfEmpty(new ArrayList<Long>()).subscribe(favoriteBookIds -> {
                                    RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(getApplicationContext())).getChapterInfoDAO()
                                            .getReadChapters().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).defaultIfEmpty(new ArrayList<ChapterInfo>()).subscribe(readChapters -> {

                                        // With no voting row, a placeholder Voting with id -1,
                                        // empty strings and zero counts is handed on, so the chain
                                        // continues and the conversion in createUserSnapshot still
                                        // gets an object.
                                        RoomDAOFactory.getVotingOperations(RepositoryFactory.getVotingDAO(getApplicationContext())).getVotingDAO()
                                                .getLastVoting().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).defaultIfEmpty(new Voting(-1, "", "", 0, "", 0)).subscribe(new Consumer<Voting>() {
                                            @Override
                                            public void accept(Voting voting) {

                                                final Voting votingToHistory = voting;

                                                // Read habits; an empty result continues as an empty
                                                // list.
                                                RoomDAOFactory.getHabitInfoOperations(RepositoryFactory.getHabitInfoDAO(getApplicationContext())).getHabitInfoDAO()
                                                        .getReadHabits().subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread()).defaultIfEmpty(new ArrayList<HabitInfo>()).subscribe(new Consumer<List<HabitInfo>>() {
                                                    @Override
                                                    public void accept(List<HabitInfo> readHabits) {

                                                        final List<HabitInfo> readHabitList = readHabits;

                                                        // Unlike the queries above, no empty default is set
                                                        // here, so the steps nested inside run only when
                                                        // this query emits a list.
                                                        RoomDAOFactory.getQuotesOperations(RepositoryFactory.getQuoteDAO(getApplicationContext())).getQuoteDAO().getQuotes().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Quote>>() {
                                                            @Override
                                                            public void accept(final List<Quote> quoteList) {

                                                                // Tracked habits and tracked days come from the same
                                                                // operations object, so it is created once and
                                                                // captured by both callbacks.
                                                                final TrackedHabitOperations trackedHabitOperations = RoomDAOFactory.getTrackedHabitOperations(RepositoryFactory.getTrackedHabitDAO(getApplicationContext()));


                                                                trackedHabitOperations.getTrackedHabitDAO().getTrackedHabits().subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .subscribe(new Consumer<List<TrackedHabit>>() {
                                                                            @Override
                                                                            public void accept(final List<TrackedHabit> trackedHabits) {

                                                                                // Days are loaded after habits because each habit's
                                                                                // DTO picks its own day times out of the full list
                                                                                // of days.
                                                                                trackedHabitOperations.getTrackedHabitDAO().getTrackedDays().subscribeOn(Schedulers.io())
                                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                                        .subscribe(new Consumer<List<TrackedDay>>() {
                                                                                            @Override
                                                                                            public void accept(List<TrackedDay> trackedDays) {
                                                                                                final List<TrackedHabitDTO> trackedHabitDTOList = new ArrayList<>();

                                                                                                // Each tracked habit becomes a DTO holding its id,
                                                                                                // its creation time in seconds, its tracked day
                                                                                                // times selected by habit id, its ordering, source
                                                                                                // book and title.
                                                                                                for (TrackedHabit trackedHabit : trackedHabits) {
                                                                                                    TrackedHabitDTO trackedHabitDTO = new TrackedHabitDTO(trackedHabit.getId(), trackedHabit.getCreatedTime().getTime() / 1000,
                                                                                                            HabitTrackedLogic.getTrackedDayTimeForFirebaseByHabitId(trackedHabit.getId(), trackedDays), trackedHabit.getOrdering(),
                                                                                                            trackedHabit.getSourceBook(), trackedHabit.getTitle());
                                                                                                    trackedHabitDTOList.add(trackedHabitDTO);
                                                                                                }

                                                                                                // Filled from inside the callback below; an empty
                                                                                                // table still reaches it as an empty list through
                                                                                                // defaultIfEmpty.
                                                                                                final List<DailyFocus> dailyFocusList = new ArrayList<>();
                                                                                                RoomDAOFactory.getDailyFocusOperations(RepositoryFactory.getDailyFocusDAO(getApplicationContext()))
                                                                                                        .getDailyFocusDAO()
                                                                                                        .getAllDailyFocus()
                                                                                                        .subscribeOn(Schedulers.io())
                                                                                                        .defaultIfEmpty(new ArrayList<DailyFocus>())
                                                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                                                        .subscribe(new Consumer<List<DailyFocus>>() {
                                                                                                            @Override
                                                                                                            public void accept(List<DailyFocus> dailyFocus) {
                                                                                                                dailyFocusList.addAll(dailyFocus);

                                                                                                                // Last step of the chain; the uid is read again here
                                                                                                                // instead of being reused from onHandleIntent.
                                                                                                                sendUserStateToFirebase(getUserId(), firebaseRepository, evaluationResultsHashMap, evaluationAnswersHashMap, favoriteBookIds, readChapters,
                                                                                                                        votingToHistory, readHabitList, quoteList, trackedHabitDTOList, dailyFocusList);
                                                                                                            }
                                                                                                        });
                                                                                            }
                                                                                        });

                                                                            }
                                                                        });

                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                    });
                                });
                            });
                });
    }

    /**
     * Writes under user_app_state/<userId> through a transaction. The false argument asks Firebase
     * not to raise local events for intermediate transaction states.
     */
    final void sendUserStateToFirebase(String userId, FirebaseRepository firebaseRepository, Map<Long, HashMap<String, Object>> evaluationResultsHashMap,
                                 Map<Long, List<HashMap<String, Object>>> evaluationAnswersHashMap, List<Long> favoriteBookIds, List<ChapterInfo> readChapters,
                                 Voting votingToHistory, List<HabitInfo> readHabitList, List<Quote> quoteList, List<TrackedHabitDTO> trackedHabitDTOList,
                                 List<DailyFocus> dailyFocusList){

        DatabaseReference reference = getRemoteDatabase().child(userId);
        reference.runTransaction(new TransactionHandler(firebaseRepository, evaluationResultsHashMap, evaluationAnswersHashMap, favoriteBookIds,
                readChapters, votingToHistory, readHabitList, quoteList, trackedHabitDTOList, dailyFocusList), false);

    }

    private DatabaseReference getRemoteDatabase(){
        return FirebaseDatabase.getInstance().getReference("user_app_state");
    }


    /**
     * Holds the collected query results so that doTransaction can build the snapshot. Firebase may
     * call doTransaction more than once when the stored value changes concurrently, and each call
     * rebuilds the snapshot from these same fields.
     */
    private class TransactionHandler implements Transaction.Handler{

        private final Map<Long, HashMap<String, Object>> evaluationResultsHashMap;
        private final Map<Long, List<HashMap<String, Object>>> evaluationAnswersHashMap;
        private final List<Long> favoriteBookIds;
        private final List<ChapterInfo> readChapters;
        private final Voting votingToHistory;
        private final List<HabitInfo> readHabitList;
        private final List<Quote> quoteList;
        private final List<TrackedHabitDTO> trackedHabitDTOList;
        private final List<DailyFocus> dailyFocusList;
        /**
         * Used only from onComplete, to record that premium expiration has been synced.
         */
        private final FirebaseRepository firebaseRepository;

        TransactionHandler(FirebaseRepository firebaseRepository,
                           Map<Long, HashMap<String, Object>> evaluationResultsHashMap,
                           Map<Long, List<HashMap<String, Object>>> evaluationAnswersHashMap,
                           List<Long> favoriteBookIds,
                           List<ChapterInfo> readChapters,
                           Voting votingToHistory,
                           List<HabitInfo> readHabitList,
                           List<Quote> quoteList,
                           List<TrackedHabitDTO> trackedHabitDTOList,
                           List<DailyFocus> dailyFocusList)
        {
            this.firebaseRepository = firebaseRepository;
            this.evaluationResultsHashMap = evaluationResultsHashMap;
            this.evaluationAnswersHashMap = evaluationAnswersHashMap;
            this.favoriteBookIds = favoriteBookIds;
            this.readChapters = readChapters;
            this.votingToHistory = votingToHistory;
            this.readHabitList = readHabitList;
            this.quoteList = quoteList;
            this.trackedHabitDTOList = trackedHabitDTOList;
            this.dailyFocusList = dailyFocusList;
        }

        @Override
        public Transaction.Result doTransaction(MutableData mutableData) {

            try {

                // Whether or not a value is already stored, the node is replaced wholesale with a
                // new snapshot; nothing from the existing value is merged into it.
                if (mutableData.getValue() == null) {
                    mutableData.setValue(createUserSnapshot(evaluationResultsHashMap, evaluationAnswersHashMap, favoriteBookIds, readChapters,
                            votingToHistory, readHabitList, quoteList, trackedHabitDTOList, dailyFocusList));
                    return Transaction.success(mutableData);

                } else {
                    mutableData.setValue(createUserSnapshot(evaluationResultsHashMap, evaluationAnswersHashMap, favoriteBookIds, readChapters,
                            votingToHistory, readHabitList, quoteList, trackedHabitDTOList, dailyFocusList));
                    return Transaction.success(mutableData);
                }
            } catch (Exception error) {
                EventLogger.logError(error);
                return Transaction.abort();
            }
        }

        @Override
        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
            // A database error is logged when it yields an exception; otherwise the premium
            // expiration flag is updated and a debug line is logged.
            if (databaseError != null) {
                if (databaseError.toException() != null) {
                    EventLogger.logError(databaseError.toException());
                }
            } else {
                updatePremiumExpirationSynced();
                EventLogger.debugInfoLog("SignedInUser state was saved in firebase.");
            }
        }

        /**
         * Writes the flag only when it is not already set, so repeated uploads leave it true
         * without rewriting it.
         */
        private void updatePremiumExpirationSynced() {
            if(!firebaseRepository.isPremiumExpirationSynced()){
                firebaseRepository.setIsPremiumExporationSynced(true);
            }
        }

    }




    /**
     * Combines the query results passed in with values loaded synchronously from repositories at
     * build time. Because doTransaction may rerun, these repository values are reloaded on each
     * attempt. The last daily tip time and the premium and trial expiration dates are converted
     * from milliseconds to seconds.
     */
    private FirebaseUserDTO createUserSnapshot(Map<Long, HashMap<String, Object>> evaluationResultsHashMap,
                                               Map<Long, List<HashMap<String, Object>>> evaluationAnswersHashMap,
                                               List<Long> favoriteBookIds, List<ChapterInfo> readChapters, Voting votingToHistory,
                                               List<HabitInfo> readHabitList, List<Quote> quoteList, List<TrackedHabitDTO> trackedHabitDTOList,
                                               List<DailyFocus> dailyFocusList) {

        UserRepository userRepository = RepositoryFactory.getUserRepository(getApplicationContext());

        UserSettings userSettings = RepositoryFactory.getUserSettingsRepository(getApplicationContext()).loadUserSettings();
        UserAccount user = userRepository.loadUserAccount();
        Set<CompletedHabit> completedHabits = userRepository.getAllCompletedHabits();
        List<Long> userDailyActivities = userRepository.getUserDailyActivities();
        UserDetails userDetails = UserFactory.createUserDetails(getApplicationContext());
        String userName = userDetails.getFirstName();
        long userPoints = userDetails.getUserPoints(getApplicationContext());
        SignedInUser signedInUser = userRepository.loadUser();
        // Copied into a new ArrayList before it goes into the snapshot.
        List<String> chosenCategories = new ArrayList<>(userRepository.getChosenCategories());
        // Receives the placeholder voting with id -1 when no voting row existed.
        LastVoteDTO lastVoteDTO = VotingHistoryUtils.covertVotingForFirebase(getApplicationContext(), votingToHistory);
        List<ReadChaptersDTO> readChaptersDTO = ChapterInfoUtils.covertChapterInfoForFirebase(readChapters);
        List<ReadHabitsDTO> readHabitsDTO = HabitsInfoUtils.covertHabitInfoForFirebase(readHabitList);
        List<UserHabitDTO> userHabits = getUserHabits(evaluationResultsHashMap, evaluationAnswersHashMap, dailyFocusList);
        List<QuoteDTO> quotesDTO = convertQuoteToQuoteDTO(quoteList);

        // The positional argument order must match the FirebaseUserDTO constructor.
        return new FirebaseUserDTO(userHabits, toCompletedHabitsDTO(completedHabits),
                new UserSettingsDTO(userSettings.isDailyTipPushEnabled()), signedInUser.getLastDailyTipTime()/1000, signedInUser.getLastDailyTipId(),
                user.getPremiumExpirationDate()/1000, user.getTrialExpirationDate()/1000, toDailyActivityTimestamp(userDailyActivities),
                new ProfileDTO(userName, userPoints), chosenCategories, favoriteBookIds, lastVoteDTO, readChaptersDTO, readHabitsDTO, quotesDTO);
    }

    /**
     * Merges three sources by habit id. Daily focus entries go in first, with creation time,
     * ordering and push settings. Answers and results then attach to an existing entry, or create
     * a new one with ordering -1, whose creation time comes from the first answer's or the
     * result's timestamp. Example: focus for habit 3, answers for habits 3 and 9, and a result for
     * habit 9 give habit 3 from focus with its answers added, and habit 9 created from its answers
     * and then given its result.
     */
    private List<UserHabitDTO> getUserHabits(Map<Long, HashMap<String, Object>> evaluationResultsHashMap, Map<Long, List<HashMap<String, Object>>> evaluationAnswersHashMap,
                                             List<DailyFocus> dailyFocusList) {

        Map<Long, UserHabitDTO> userHabitMap = new HashMap<>();

        for (DailyFocus dailyFocus: dailyFocusList) {
             UserHabitDTO userHabitDTO = new UserHabitDTO(dailyFocus.getHabitId(), dailyFocus.getCreatedTime().getTime() / 1000, dailyFocus.getOrdering(), null);
             // The push settings carry the last edit date in seconds.
             userHabitDTO.setPushNotificationTime(new PushNotificationTimeDTO(dailyFocus.getPushHour(), dailyFocus.getPushMinute(), dailyFocus.getPushIsOn(), dailyFocus.getPushLastEditDate().getTime()/1000));
            userHabitMap.put(dailyFocus.getHabitId(), userHabitDTO);
        }

        for (Map.Entry<Long, List<HashMap<String, Object>>> entry : evaluationAnswersHashMap.entrySet()) {

            if(userHabitMap.containsKey(entry.getKey())){
                userHabitMap.get(entry.getKey()).setEvaluationAnswers(entry.getValue());
            } else {
                // An empty answer list has no element 0 to take a timestamp from, so such an entry
                // is skipped.
                if (!entry.getValue().isEmpty()) {
                    // The timestamp was stored as a boxed long in firebaseService, so this cast
                    // unboxes it.
                    UserHabitDTO userHabitDTO = new UserHabitDTO(entry.getKey(), (long) entry.getValue().get(0).get("timestamp"), -1, null);
                    userHabitDTO.setEvaluationAnswers(entry.getValue());
                    userHabitMap.put(entry.getKey(), userHabitDTO);
                }
            }
        }

        for (Map.Entry<Long, HashMap<String, Object>> entry : evaluationResultsHashMap.entrySet()) {

            if(userHabitMap.containsKey(entry.getKey())){
                // Wrapped in a one-element list because each habit kept only a single result.
                userHabitMap.get(entry.getKey()).setEvaluationResults(Collections.singletonList(entry.getValue()));
            } else {
                UserHabitDTO userHabitDTO = new UserHabitDTO(entry.getKey(), (long) entry.getValue().get("timestamp"), -1, null);
                userHabitDTO.setEvaluationResults(Collections.singletonList(entry.getValue()));
                userHabitMap.put(entry.getKey(), userHabitDTO);
            }
        }

        // Built from HashMap values, so the list order follows the map's iteration order, not
        // habit ids or focus ordering.
        List<UserHabitDTO> userHabitDTOList = new ArrayList<>(userHabitMap.values());
        return userHabitDTOList;
    }

    /**
     * Converts each millisecond time to seconds, keeping list order and size.
     */
    private List<Long> toDailyActivityTimestamp(List<Long> userDailyActivities) {
        List<Long> dailyActivities = new ArrayList<>();

        for (Long time :
                userDailyActivities) {
            dailyActivities.add((long)(time/1000));
        }
        return dailyActivities;
    }

    private List<CompletedHabitDTO> toCompletedHabitsDTO(Collection<CompletedHabit> completedHabits) {
        // Presized to the number of completed habits; each one becomes a DTO with its habit id and
        // timestamp in seconds.
        List<CompletedHabitDTO> completedHabitDTOS = new ArrayList<>(completedHabits.size());
        for (CompletedHabit completedHabit : completedHabits) {
            completedHabitDTOS.add(new CompletedHabitDTO(completedHabit.getHabitId(), completedHabit.getTimestamp() / 1000));
        }

        return completedHabitDTOS;
    }

    /**
     * Groups votes by habit id, creating a habit's list the first time its id appears; each vote
     * keeps its value and its timestamp in seconds.
     */
    private Map<Long, Collection<UserHabitVoteDTO>> groupUserHabitVotes(Collection<UserHabitVote> userHabitVotes) {
        Map<Long, Collection<UserHabitVoteDTO>> userHabitVoteDTOMap = new HashMap<>();
        for (UserHabitVote userHabitVote : userHabitVotes) {
            if (!userHabitVoteDTOMap.containsKey(userHabitVote.getHabitId())) {
                userHabitVoteDTOMap.put(userHabitVote.getHabitId(), new ArrayList<UserHabitVoteDTO>());
            }

            userHabitVoteDTOMap.get(userHabitVote.getHabitId()).add(
                    new UserHabitVoteDTO(userHabitVote.getVote(), userHabitVote.getTimestamp() / 1000));
        }

        return userHabitVoteDTOMap;
    }


    /**
     * A null quote list yields an empty list instead of failing; each quote keeps its id, creation
     * time in seconds, ordering, source book and title.
     */
    private List<QuoteDTO> convertQuoteToQuoteDTO(List<Quote> quoteList) {
        final List<QuoteDTO> quotesDTO = new ArrayList<>();

        if (quoteList != null) {
            for (Quote quote : quoteList) {
                QuoteDTO quoteDTO = new QuoteDTO(quote.getId(), quote.getCreateTime().getTime() / 1000, quote.getOrdering(), quote.getSourceBook(), quote.getTitle());
                quotesDTO.add(quoteDTO);
            }
        }

        return quotesDTO;
    }

}
