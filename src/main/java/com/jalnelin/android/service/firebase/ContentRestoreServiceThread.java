/*
 * Restores a signed-in user's app state from the Firebase Realtime Database into local storage,
 * starting on a background thread. run checks for a context, connectivity and a signed-in user id,
 * then registers this object as a one-time listener on that user's node under "user_app_state".
 * The Firebase callback then does one of two things: it copies the snapshot into settings, habits,
 * books, votes, chapters, quotes, read habits, account, profile and the signed-in user, or it
 * stores default settings and an empty account. A done flag in the user repository limits the
 * restore to once, and outcomes go to the event logger and to an optional listener held weakly.
 */
package com.jalnelin.android.service.firebase;

import android.content.Context;

import com.google.common.base.Strings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalnelin.android.database.entity.Quote;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.infra.network.NetworkUtils;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.habit.CompletedHabit;
import com.jalnelin.android.model.habit.HabitFactory;
import com.jalnelin.android.model.habit.UserHabit;
import com.jalnelin.android.model.habit.UserHabitUtils;
import com.jalnelin.android.model.repository.UserRepository;
import com.jalnelin.android.model.user.SignedInUser;
import com.jalnelin.android.model.user.UserAccount;
import com.jalnelin.android.model.user.UserSettings;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.user.UserFactory;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ContentRestoreServiceThread extends Thread implements ValueEventListener {

  /**
   * Held weakly, so each use checks get() for null; once it is cleared, restore and onDataChange
   * do nothing.
   */
  private final WeakReference<Context> contextReference;
  private final EventLogger eventLogger;
  /**
   * Only a weak reference is kept, so the caller must hold its own strong reference to the
   * listener for callbacks to arrive.
   */
  private final WeakReference<OnContentRestoreListener> onContentRestoreListener;

  public ContentRestoreServiceThread(EventLogger eventLogger,
      OnContentRestoreListener onContentRestoreListener,
      WeakReference<Context> contextReference) {
    this.eventLogger = eventLogger;
    this.onContentRestoreListener = new WeakReference<>(onContentRestoreListener);
    this.contextReference = contextReference;
  }

  @Override
  public void run() {
    super.run();
    restore();
  }

  private void restore() {
    eventLogger.logContentRestoreStarted();
    final String userId = getUserId();
    // If the context is already gone, nothing after the start log happens and no listener callback
    // fires.
    if (contextReference.get() != null) {
      if (!NetworkUtils.hasInternetAccess(contextReference.get())) {
        eventLogger.logNoInternet();
        if (onContentRestoreListener.get() != null) {
          onContentRestoreListener.get().noInternet();
        }
      } else {
        // userId is null when no Firebase user is signed in.
        if (userId != null) {
          // Returns at once; the result arrives later through onDataChange or onCancelled.
          readUserStateFromFirebase(userId);
        } else {
          eventLogger.logUserIdIsNull();
          if (onContentRestoreListener.get() != null) {
            onContentRestoreListener.get().contentRestoreNotPossible();
          }
        }
      }
    }
  }

  @Override
  public void onDataChange(DataSnapshot dataSnapshot) {
    if (contextReference.get() != null) {
      final Context context = contextReference.get();
      // Null when the user's node has no data, which selects the default branch below.
      FirebaseUserDTO firebaseUser = dataSnapshot.getValue(FirebaseUserDTO.class);
      final UserRepository userRepository = RepositoryFactory.getUserRepository(context);
      // Check and mark happen in one block synchronized on this instance, so the restore runs at
      // most once; the flag is set before restoring, so a restore that stops partway is not run
      // again.
      synchronized (this) {
        if (!userRepository.isContentRestoreDone()) {
          userRepository.markContentRestoreIsDone();
          if (firebaseUser != null) {
            eventLogger.logContentFoundInFirebase();
            restoreContent(firebaseUser, context);
            if (onContentRestoreListener.get() != null) {
              onContentRestoreListener.get().contentRestoreSuccess();
            }
          } else {
            eventLogger.logContentNotFoundInFirebase();
            // No remote data: store settings with daily tips on and an account whose two
            // expiration times are 0.
            RepositoryFactory
                .getUserSettingsRepository(context)
                .saveUserSettings(new UserSettings(true, 8, 0));
            userRepository.saveUserAccount(new UserAccount(0L, 0L));
            if (onContentRestoreListener.get() != null) {
              onContentRestoreListener.get().contentRestoreNotPossible();
            }
          }
        }
      }
    }
  }

  @Override
  public void onCancelled(DatabaseError databaseError) {
    eventLogger.logContentRestoreCancelled(databaseError.toString());
    EventLogger.logError(databaseError.toException());
    if (onContentRestoreListener.get() != null) {
      onContentRestoreListener.get().contentRestoreCancelled();
    }
  }

  /**
   * Reads user_app_state/<userId> once; this object receives the single result or the
   * cancellation.
   */
  @SuppressWarnings("ConstantConditions")
  private void readUserStateFromFirebase(String userId) {
    getRemoteDatabase()
        .child(userId).addListenerForSingleValueEvent(this);
  }

  private void restoreContent(FirebaseUserDTO firebaseUser, Context context) {
    final UserRepository userRepository = RepositoryFactory.getUserRepository(context);
    SignedInUser signedInUser = UserFactory.createUser(context);
    // Missing settings count as enabled; only a stored false turns daily tips off.
    boolean isDailyTipNotificationEnabled =
        firebaseUser.getUserSettings() == null || firebaseUser.getUserSettings()
            .isDailyTipNotificationEnabled();
    RepositoryFactory
        .getUserSettingsRepository(context)
        .saveUserSettings(new UserSettings(isDailyTipNotificationEnabled, 8, 0));
    // Remote times are in seconds and are scaled to milliseconds, e.g. 5 becomes 5000.
    long premiumExpirationDate = firebaseUser.getPremiumExpirationDate() * 1000L;
    UserHabitUtils.insertOrDeleteUserHabitsFromArrayList(firebaseUser.getUserHabits(), context);
    final List<Long> favoriteBooks = firebaseUser.getFavoriteBooks();
    // Each optional section below is restored only when present; a null list leaves that local
    // data untouched.
    if (favoriteBooks != null) {
      RoomDAOFactory.getBookInfoOperations(
          RepositoryFactory.getBookInfoDAO(context)).restoreFavoriteBooks(favoriteBooks);
    }
    LastVoteDTO lastVoteDTO = firebaseUser.getLastVote();
    if (lastVoteDTO != null) {
      // The vote count is set before the voting rows are restored.
      UserFactory.createUserDetails(context)
          .setUserVotesCount(context, lastVoteDTO.getTotalVotesCount());
      RoomDAOFactory.getVotingOperations(
          RepositoryFactory.getVotingDAO(context)).restoreVoting(lastVoteDTO, context);
    }
    final List<ReadChaptersDTO> readChaptersListDto = firebaseUser.getReadChapters();
    if (readChaptersListDto != null) {
      RoomDAOFactory.getChapterInfoOperations(
          RepositoryFactory.getChapterInfoDAO(context))
          .restoreReadChapters(context, readChaptersListDto);
    }
    final List<QuoteDTO> quotes = firebaseUser.getQuotes();
    if (quotes != null) {
      RoomDAOFactory.getQuotesOperations(
          RepositoryFactory.getQuoteDAO(context))
          .restoreQuotes(convertQuoteDTOToQuote(quotes));
    }
    final List<ReadHabitsDTO> readHabits = firebaseUser.getReadHabits();
    if (readHabits != null) {
      RoomDAOFactory.getHabitInfoOperations(RepositoryFactory.getHabitInfoDAO(context))
          .restoreReadHabits(context, readHabits);
    }
    long trialExpirationDate = firebaseUser.getTrialExpirationDate() * 1000L;
    // The account is saved only after the other sections have been written.
    userRepository
        .saveUserAccount(new UserAccount(premiumExpirationDate, trialExpirationDate));
    restoreProfile(firebaseUser, context);
    // In-memory user state is restored last, with daily tip and activity times converted to
    // milliseconds.
    signedInUser.restoreState(
        toUserHabits(firebaseUser.getUserHabits()),
        firebaseUser.getLastDailyTipTime() * 1000L,
        firebaseUser.getLastDailyTipId(),
        toDailyUserActivity(firebaseUser.getDailyActivityTimestamps()),
        firebaseUser.getChosenCategories()
    );
  }

  private void restoreProfile(FirebaseUserDTO firebaseUser, Context context) {
    // Without a profile, name and points stay as they are; a null or empty name is skipped, but
    // points are always written when a profile exists.
    if (firebaseUser.getProfile() != null) {
      final String savedName = firebaseUser.getProfile().getName();
      if (!Strings.isNullOrEmpty(savedName)) {
        UserFactory.createUserDetails(context).updateFirstName(context, savedName);
      }
      final long savedPoints = firebaseUser.getProfile().getTotalPoints();
      UserFactory.createUserDetails(context).setUserPoints(context, savedPoints);
    }
  }

  /**
   * Null input yields an empty list rather than null; each value is scaled from seconds to
   * milliseconds, e.g. [2, 3] becomes [2000, 3000].
   */
  private List<Long> toDailyUserActivity(
      List<Long> dailyUserActivityTimestamps) {
    if (dailyUserActivityTimestamps == null) {
      return new ArrayList<>();
    }
    List<Long> result = new ArrayList<>(dailyUserActivityTimestamps.size());
    for (Long timestamp : dailyUserActivityTimestamps) {
      result.add(timestamp * 1000);
    }
    return result;
  }

  /**
   * The LinkedHashSet keeps input order and drops entries equal under CompletedHabit's equals;
   * timestamps are scaled to milliseconds.
   */
  private Set<CompletedHabit> toCompletedHabits(List<CompletedHabitDTO> completedHabitsDTO) {
    Set<CompletedHabit> completedHabits = new LinkedHashSet<>();
    if (completedHabitsDTO != null) {
      for (CompletedHabitDTO completedHabitDTO : completedHabitsDTO) {
        completedHabits.add(HabitFactory.createCompletedHabit(completedHabitDTO.getHabitId(),
            completedHabitDTO.getTimestamp() * 1000L));
      }
    }
    return completedHabits;
  }

  /**
   * Returns the signed-in Firebase user's uid, or null when no user is signed in.
   */
  private String getUserId() {
    return FirebaseAuth.getInstance() != null
        && FirebaseAuth.getInstance().getCurrentUser() != null ? FirebaseAuth.getInstance()
        .getCurrentUser()
        .getUid() : null;
  }

  private DatabaseReference getRemoteDatabase() {
    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    return firebaseDatabase.getReference("user_app_state");
  }

  private List<UserHabit> toUserHabits(List<UserHabitDTO> userHabitsDTO) {
    ArrayList<UserHabit> userHabits = new ArrayList<>();
    if (userHabitsDTO != null) {
      for (UserHabitDTO userHabitDTO : userHabitsDTO) {
      }
    }
    return userHabits;
  }

  /**
   * Keeps the largest vote timestamp and converts it to milliseconds; null or empty input gives 0.
   * E.g. timestamps 10, 40 and 25 give 40000.
   */
  private long getLastVoteTime(List<UserHabitVoteDTO> votes) {
    long lastVoteTime = 0;
    if (votes != null) {
      for (UserHabitVoteDTO vote : votes) {
        if (vote.getTimestamp() > lastVoteTime) {
          lastVoteTime = vote.getTimestamp();
        }
      }
    }
    return lastVoteTime * 1000;
  }

  /**
   * Builds Quote entities in input order; each id goes through Long.valueOf and each created time
   * is turned from seconds into a java.sql.Date in milliseconds.
   */
  private List<Quote> convertQuoteDTOToQuote(List<QuoteDTO> quotes) {
    List<Quote> quoteList = new ArrayList<>();
    if (quotes != null) {
      for (QuoteDTO quoteDto : quotes) {
        quoteList.add(new Quote(Long.valueOf(quoteDto.getId()),
            new java.sql.Date(quoteDto.getCreatedTime() * 1000L),
            quoteDto.getOrdering(), quoteDto.getSourceBook(), quoteDto.getTitle()));
      }
    }
    return quoteList;
  }
}
