/*
 * Helpers for user-habit progress and for importing remote user-habit data. Progress is rebuilt
 * from stored votes, using a step that getProgressStep derives from the number of repetitions. The
 * import turns each DTO into daily-focus rows, evaluation answers and evaluation results, then
 * passes them to each store's changeNew.
 */
package com.jalnelin.android.model.habit;

import android.content.Context;

import com.jalnelin.android.database.entity.DailyFocus;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.evaluation.EvaluationAnswer;
import com.jalnelin.android.model.evaluation.EvaluationFactory;
import com.jalnelin.android.model.evaluation.EvaluationResult;
import com.jalnelin.android.model.habit.verification.UserHabitVote;
import com.jalnelin.android.model.repository.UserRepository;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.service.firebase.UserHabitDTO;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class UserHabitUtils {

    /**
     * Recalculate progress for user habit: each "yes" vote adds a step, each "no" vote removes one,
     * and the result never goes below zero.
     */
    public static float recalculateProgressForUserHabit(UserRepository userRepository, long userHabitId, float progressStep) {
        Set<UserHabitVote> userHabitVotes = userRepository.getUserHabitVotes(userHabitId);
        float result = 0;
        // With no votes (null set) the progress is 0.
        if (userHabitVotes != null) {
            for (UserHabitVote userHabitVote : userHabitVotes) {
                if (UserHabitVote.VOTE.yes == userHabitVote.getVote()) {
                    result += progressStep;
                } else if (UserHabitVote.VOTE.no == userHabitVote.getVote()) {
                    result -= progressStep;
                }
            }
        }
        // Clamping happens only once at the end, so the vote order does not matter. With step 5,
        // votes no, no, yes sum to -5 and give 0, while 3 yes and 1 no give 10.
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    public static void insertOrDeleteUserHabitsFromArrayList(List<UserHabitDTO> userHabitDTOList, Context context) {
        List<EvaluationAnswer> evaluationAnswers = new ArrayList<>();
        List<EvaluationResult> evaluationResults = new ArrayList<>();
        List<DailyFocus> dailyFoci = new ArrayList<>();

        // A null list imports nothing.
        if (userHabitDTOList != null) {
            for (UserHabitDTO userHabitDTO : userHabitDTOList) {
                // A daily focus row is built only for a positive list position with notification
                // settings present.
                if (userHabitDTO.getPositionOnList() > 0 && userHabitDTO.getPushNotificationTime() != null) {
                    // DTO timestamps are treated as seconds and multiplied by 1000 to get the
                    // milliseconds java.sql.Date expects.
                    dailyFoci.add(new DailyFocus(userHabitDTO.getHabitId(), new Date(userHabitDTO.getCreateTime() * 1000),
                            userHabitDTO.getPositionOnList(), 1,
                            userHabitDTO.getPushNotificationTime().getHour(), userHabitDTO.getPushNotificationTime().getMinute(),
                            userHabitDTO.getPushNotificationTime().isOn(), new Date(userHabitDTO.getPushNotificationTime().getLastEditTimestamp() * 1000)));
                }

                if (userHabitDTO.getEvaluationAnswers() != null) {
                    // Each map must contain "answer", "questionId" and "timestamp". A missing key
                    // throws NullPointerException, and non-numeric text throws
                    // NumberFormatException.
                    for (HashMap map : userHabitDTO.getEvaluationAnswers()) {
                        evaluationAnswers.add(new EvaluationAnswer(
                                Integer.parseInt(map.get("answer").toString()),
                                Long.parseLong(map.get("questionId").toString()),
                                userHabitDTO.getHabitId(),
                                new Date(Long.parseLong(map.get("timestamp").toString()) * 1000)
                                ));
                    }
                }

                if (userHabitDTO.getEvaluationResults() != null) {
                    // Each map must contain "progress" and "timestamp", parsed the same way as the
                    // answers.
                    for (HashMap map : userHabitDTO.getEvaluationResults()) {
                        evaluationResults.add(new EvaluationResult(
                                Float.parseFloat(map.get("progress").toString()),
                                new Date(Long.parseLong(map.get("timestamp").toString()) * 1000),
                                userHabitDTO.getHabitId()
                                ));
                    }
                }

                // The three lists keep growing across DTOs and these writes run inside the loop.
                // Each pass therefore hands changeNew every row gathered so far, including rows
                // from earlier DTOs.
                if (!dailyFoci.isEmpty()) {
                    RoomDAOFactory.getDailyFocusOperations(RepositoryFactory.getDailyFocusDAO(context)).changeNew(dailyFoci);
                }

                if (!evaluationAnswers.isEmpty()) {
                    EvaluationFactory.getEvaluationAnswers(RepositoryFactory.getEvaluationAnswerDao(context)).changeNew(evaluationAnswers);
                }

                if (!evaluationResults.isEmpty()) {
                    EvaluationFactory.getEvaluationResults(RepositoryFactory.getEvaluationResultDao(context)).changeNew(evaluationResults);
                }
            }
        }
    }

    /**
     * Example: 20 repetitions give a step of 5.0. Because this is float division, 0 repetitions
     * give positive infinity.
     */
    public static float getProgressStep(int totalToRepeat) {
        return (float) 100 / totalToRepeat;
    }
}
