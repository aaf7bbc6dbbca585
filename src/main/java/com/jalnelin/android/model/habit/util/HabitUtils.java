/*
 * Habit helpers centred on isHabitAvailableToUser, which emits a Boolean saying whether a habit id
 * may be opened. Some ids are answered at once from the id alone or from the habit and the latest
 * premium flag: non-positive ids, missing habits, premium users and today's daily action. For any
 * other id the emitter passes to checkIsHabitAvailableForUser. That method loads the user's
 * private data and applies either the old per-habit rule or the book-lock rule, chosen by the
 * account's creation time. The remaining methods are small list, set and toast utilities.
 */
package com.jalnelin.android.model.habit.util;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.jalnelin.android.R;
import com.jalnelin.android.firestore.HabitsRepository;
import com.jalnelin.android.firestore.UserPrivateRepository;
import com.jalnelin.android.firestore.models.Habit;
import com.jalnelin.android.firestore.models.UserPrivateData;
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils;
import com.jalnelin.android.model.user.NewUserUtils;
import com.jalnelin.android.utils.book.BookUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HabitUtils {

    public static <T> void removeNullValues(List<T> list) {
        // Each remove(null) drops only the first null, so the loop repeats until none remain. Both
        // contains and remove scan the list, so many nulls cost quadratic time.
        while (list.contains(null))
            list.remove(null);
    }

    public static Observable<Boolean> isHabitAvailableToUser(String actionId) {
        return Observable.create(emitter -> {
            // A non-numeric id makes parseLong throw inside create, which reaches the subscriber
            // as onError. An id of 0 or below is reported unavailable without any loading.
            if (Long.parseLong(actionId) <= 0) {
                emitter.onNext(false);
                return;
            }

            // withLatestFrom emits only when the habit source emits after the premium source has
            // produced a value. A habit emitted before that is dropped with no result.
            new HabitsRepository().getHabitAllData(actionId)
                    .withLatestFrom(NewUserUtils.Companion.isUserPremium(), Pair::new)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> {
                        Habit habit = (Habit) pair.first;
                        Boolean isUserPremium = (Boolean) pair.second;

                        // A habit that could not be found is never available.
                        if (habit == null) {
                            emitter.onNext(false);
                            return;
                        }

                        // Premium users can open any existing habit.
                        if (isUserPremium) {
                            emitter.onNext(true);
                            return;
                        }

                        // The habit dated as today's daily action is open to every user, premium
                        // or not.
                        if (BookHabitChapterUtils.isTodayDailyAction(habit.getDailyActionDate())) {
                            emitter.onNext(true);
                            return;
                        }

                        checkIsHabitAvailableForUser(emitter, actionId, habit);
                    }, emitter::onError);
        });
    }

    /**
     * Sends a single availability value to the emitter passed in from isHabitAvailableToUser. If
     * loading the private data fails, it falls back to the habit's free flag rather than
     * forwarding the error.
     */
    private static void checkIsHabitAvailableForUser(ObservableEmitter<Boolean> emit, String actionId, Habit habit) {
        UserPrivateRepository.getUserPrivateData()
                .withLatestFrom(NewUserUtils.Companion.isUserPremium(), Pair::new)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> {
            UserPrivateData userData = (UserPrivateData) pair.first;
            Boolean isPremium = (Boolean) pair.second;

            // The account creation timestamp decides which availability rule applies below.
            BookUtils.BookLogic bookLogic = BookUtils.Companion.getBookLogic(userData.getCreatedAtTimestamp());

            if (bookLogic == BookUtils.BookLogic.OLD) {
                // Old rule, for example: a user with no stored habits gets true for any habit. A
                // user whose habits hold only "5" gets true for "5" or for a free habit, and false
                // for anything else.
                boolean habitIsAvailable = userData.getHabits().containsKey(actionId) || userData.getHabits().size() == 0
                        || habit.isFree();
                emit.onNext(habitIsAvailable);
            } else {
                // Book rule: a free habit is always open; otherwise the habit is open only when
                // its book is not locked for this user and premium state.
                boolean isBookLocked = BookUtils.Companion.isBookLocked(habit.getBookId(), userData.getBooks(), isPremium);
                boolean habitIsAvailable = habit.isFree() || !isBookLocked;
                emit.onNext(habitIsAvailable);
            }
        }, throwable -> {
                    // The error path still emits a value, so the outer subscriber gets an answer
                    // even when private data cannot be loaded.
                    emit.onNext(habit.isFree());
                    Log.e("Error checkIsHabitAvailableForUser", "", throwable);
                }
        );
    }

    /**
     * LinkedHashSet keeps the input's iteration order. Because String.valueOf(Object) is chosen
     * for a Long, a null element becomes the string "null".
     */
    public static Set<String> longSetToStringSet(Set<Long> longs) {
        Set<String> strings = new LinkedHashSet<>();
        for (Long value : longs) {
            strings.add(String.valueOf(value));
        }
        return strings;
    }

    public static void showToastNotFoundAction(Context context) {
        // A null context shows nothing and does not throw.
        if (context != null) {
            Toast.makeText(context, context.getResources().getString(R.string.no_action_found), Toast.LENGTH_SHORT).show();
        }
    }
}
