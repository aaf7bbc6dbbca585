/*
 * Computes a user's level from the stored total points and adds points for app activities. Each
 * call loads the user through UserRepository on an I/O thread and handles the result on the main
 * thread. addUserPoints writes the raised total back with saveUserData. Level thresholds start at
 * 20 points, and each next threshold is the previous one times 1.2, rounded.
 */
package com.jalnelin.android.utils;

import com.jalnelin.android.firestore.UserRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UserLevelingUtils {

    /**
     * Points awarded per activity type, chosen in addUserPoints from the Points value.
     */
    private static final long pointForAddHabit = 4;
    private static final long pointForHabitFirstVisit = 1;
    private static final long pointForHabitReVisit = 1;
    private static final long pointForReadChapter = 1;
    private static final long pointHabitEvaluation = 8;
    private static final long pointForAddQuoteAsHabit = 2;
    private static final long pointForDailyVisit = 3;
    private static final long pointForVideoWatching = 6;

    /**
     * Level 1 needs 20 points to complete, and each following level needs the previous requirement
     * times 1.2, rounded: 20, 24, 29, 35 and so on.
     */
    private static final int firstLevel = 20;
    private static final float nextLevelGrowth = 1.2f;

    public static final String LEVEL = "LEVEL";
    public static final String PROGRESS = "PROGRESS";

    /**
     * Emits one map with LEVEL and PROGRESS per subscription and never calls onComplete. If
     * loading the user fails, it emits the result for zero points: level 1 with 0 progress.
     */
    public static Observable<Map<String, Integer>> getUserLevelAndProgress() {
        return Observable.create(emitter -> UserRepository.Companion.getUserData(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> {
                            emitter.onNext(getLevelForPoints(it.getTotalPoints()));
                        },
                        it -> {
                            emitter.onNext(getLevelForPoints(0));
                        }));
    }

    /**
     * Reads the current total, adds the amount for the given type and saves the new total. If
     * loading fails, nothing is saved.
     */
    public static void addUserPoints(Points pointType) {
        UserRepository.Companion.getUserData(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {

                    long userPoints = it.getTotalPoints();
                    // Starts at the chapter amount, but every Points value reassigns it in the
                    // switch below.
                    long pointToAdd = pointForReadChapter;

                    switch (pointType) {
                        case DAILY_VISIT:
                            pointToAdd = pointForDailyVisit;
                            break;
                        case ADD_HABIT:
                            pointToAdd = pointForAddHabit;
                            break;
                        case ADD_QUOTE:
                            pointToAdd = pointForAddQuoteAsHabit;
                            break;
                        case HABIT_FIRST_VISIT:
                            pointToAdd = pointForHabitFirstVisit;
                            break;
                        case HABIT_REVISIT:
                            pointToAdd = pointForHabitReVisit;
                            break;
                        case EVALUATION:
                            pointToAdd = pointHabitEvaluation;
                            break;
                        case READ_CHAPTER:
                            pointToAdd = pointForReadChapter;
                            break;
                        case VIDEO_WATCHING:
                            pointToAdd = pointForVideoWatching;
                            break;
                    }

                    it.setTotalPoints(userPoints + pointToAdd);
                    UserRepository.Companion.saveUserData(it);
                }, it -> {
                    // Loading the user failed, so no points are added this time.
                });
    }

    /**
     * Spends points level by level. For example, 50 points passes 20 (level 2, 30 left), then 24
     * (level 3, 6 left), and stops at 29. Progress is 6*100/29, truncated to 20 percent. Zero
     * points gives level 1 with 0 progress.
     */
    private static Map<String, Integer> getLevelForPoints(long userPoints) {
        Map<String, Integer> userPointsAndLevelMap = new HashMap<>();
        int level = 1;
        double currentLevelRequiredPoints = firstLevel;
        double quantity = userPoints;
        while (quantity >= currentLevelRequiredPoints) {
            level++;
            quantity -= currentLevelRequiredPoints;
            // Rounding keeps each requirement a whole number, so 28.8 becomes 29.
            currentLevelRequiredPoints = Math.round(currentLevelRequiredPoints * nextLevelGrowth);
        }
        userPointsAndLevelMap.put(LEVEL, level);
        userPointsAndLevelMap.put(PROGRESS, (int) ((quantity * 100) / currentLevelRequiredPoints));

        return userPointsAndLevelMap;
    }

    /**
     * Same loading and fallback as getUserLevelAndProgress, but emits the points still missing for
     * the next level.
     */
    public static Observable<Integer> getPointsToNextLevel() {
        return Observable.create(emitter -> UserRepository.Companion.getUserData(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> {
                            emitter.onNext(getUserPointsForNextLevel(it.getTotalPoints()));
                        },
                        it -> {
                            emitter.onNext(getUserPointsForNextLevel(0));
                        }));
    }

    public enum Points {
        ADD_HABIT,
        HABIT_FIRST_VISIT,
        HABIT_REVISIT,
        READ_CHAPTER,
        EVALUATION,
        ADD_QUOTE,
        DAILY_VISIT,
        VIDEO_WATCHING
    }

    /**
     * Runs the same loop without counting levels and returns the current requirement minus what is
     * left; for example, 50 points gives 29 - 6 = 23.
     */
    private static int getUserPointsForNextLevel(long userPoints) {
        double currentLevelRequiredPoints = firstLevel;
        double quantity = userPoints;

        while (quantity >= currentLevelRequiredPoints) {
            quantity -= currentLevelRequiredPoints;
            currentLevelRequiredPoints = Math.round(currentLevelRequiredPoints * nextLevelGrowth);
        }

        return (int) (Math.round(currentLevelRequiredPoints - quantity));
    }
}
