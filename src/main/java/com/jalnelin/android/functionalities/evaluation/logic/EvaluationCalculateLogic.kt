/*
 * Scores a habit's recent evaluations as a single whole-number percentage. Date-keyed evaluations
 * are parsed to timestamps and sorted into four seven-day buckets: the current week, which starts
 * at the boundary from getLastSundayTimestamp, and the three weeks before it. Each non-empty week
 * adds a quarter of its own average, and anything older than four weeks is ignored. A week's score
 * is the average of its evaluations' scores. Each evaluation's score is the average of its rated
 * answers, and each answer is its rating divided by the maximum for its question type.
 */
package com.jalnelin.android.functionalities.evaluation.logic

import com.jalnelin.android.extensions.round
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.models.user_data.Evaluation
import com.jalnelin.android.firestore.models.user_data.EvaluationAnswer
import com.jalnelin.android.firestore.tryToLong
import com.jalnelin.android.model.time.Time
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.roundToInt

class EvaluationCalculateLogic {
    companion object{
        @JvmStatic
        @Throws(ParseException::class)
        fun calculateEvaluationResult(
            evaluations:HashMap<String, Evaluation>,
            habit: Habit
        ):Int{
            val evaluationMapingByTimestamp = HashMap<Long, Evaluation>();

            val parser = SimpleDateFormat("yyyy-MM-dd")
            for (mapElement in evaluations) {
                // Keys must match yyyy-MM-dd and are read in the default time zone, so any other
                // key throws ParseException and aborts the whole calculation.
                val timestamp: Long = parser.parse(mapElement.key)!!.time
                val value = mapElement.value

                evaluationMapingByTimestamp[timestamp] = value
            }


            val thisWeekEvaluation:HashMap<Long,Evaluation> = HashMap()
            val oneWeekAgoEvaluation :HashMap<Long,Evaluation>  = HashMap()
            val twoWeekAgoEvaluation :HashMap<Long,Evaluation>  = HashMap()
            val threeWeekAgoEvaluation :HashMap<Long,Evaluation>  = HashMap()

            for (mapElement in evaluationMapingByTimestamp) {
                val timestamp =  mapElement.key
                val value = mapElement.value
                // The buckets are tested from newest to oldest, so each later test only catches
                // the seven days before the previous boundary. The boundaries are recomputed for
                // every entry.
                if(timestamp >= getLastSundayTimestamp()){
                    // this week
                    thisWeekEvaluation[timestamp] = value
                }else if(timestamp >= prevOneLastSundayTimestamp()){
                    oneWeekAgoEvaluation[timestamp] = value
                }else if(timestamp >= prevTwoLastSundayTimestamp()){
                    twoWeekAgoEvaluation[timestamp] = value
                }else if(timestamp >= prevThreeLastSundayTimestamp()){
                    threeWeekAgoEvaluation[timestamp] = value
                }
            }


            // Each week's share is rounded on its own before summing. Four weeks scoring 50 each
            // give 12.5, which roundToInt turns into 13, so the total is 52 rather than 50.
            var result = 0;

            // percent for this week

            result += (calculateProgressForWeek(habit, thisWeekEvaluation) /4.0).roundToInt()

            // The divisor stays 4 even when older weeks are missing, so a short history can never
            // reach 100.
            if(oneWeekAgoEvaluation.isNotEmpty()){
                result += (calculateProgressForWeek(habit, oneWeekAgoEvaluation) /4.0).roundToInt()
            }

            if(twoWeekAgoEvaluation.isNotEmpty()){
                result += (calculateProgressForWeek(habit, twoWeekAgoEvaluation) /4.0).roundToInt()
            }

            if(threeWeekAgoEvaluation.isNotEmpty()){
                result += (calculateProgressForWeek(habit, threeWeekAgoEvaluation) /4.0).roundToInt()
            }

            return result
        }

        private fun calculateProgressForWeek(
            habit: Habit,
            weekEvaluation:HashMap<Long,Evaluation>
        ):Int{
            var sum = 0

            for (mapElement in weekEvaluation) {
                val evaluation =  mapElement.value
                sum += calculateProgressForEvaluation(habit,evaluation)
            }

            // A week with no entries scores 0 instead of dividing by zero.
            return if(weekEvaluation.isNotEmpty())
                (sum.toDouble() / weekEvaluation.size).roundToInt()
            else 0
        }

        private fun calculateProgressForEvaluation(
            habit: Habit,
            evaluation: Evaluation
        ):Int{
            var sum = 0
            // Written answers carry no rating, so only rated answers are scored.
            val ratedAnswers = evaluation.answers.filterValues { it.rating != null }
            for (mapElement in ratedAnswers) {
                val questionId = mapElement.key
                val answer = mapElement.value
                sum += calculateProgressForAnswer(habit,questionId.tryToLong(),answer)
            }

            // An evaluation with no rated answers scores 0 but still counts in its week's average,
            // which pulls that average down.
            return if(ratedAnswers.isNotEmpty())
                (sum.toDouble() /ratedAnswers.size).roundToInt()
            else 0
        }

        private fun calculateProgressForAnswer(
            habit: Habit,
            questionId:Long,
            evaluationAnswer: EvaluationAnswer
        ):Int{

            // If a question id has no entry in progressQuestions, the !! on question throws
            // NullPointerException.
            val question = habit.progressQuestions!![questionId.toString()]

            // The ratio is rounded to two decimals before scaling. A faces rating of 3 gives 3/4 =
            // 0.75, which becomes 75, and a yesNo rating of 1 gives 100.
            return ((evaluationAnswer.rating!!.toDouble()/ getMaxPointForQuestionType(
                    question!!.userAction
            )).round(2) *100).roundToInt()
        }

        private fun getMaxPointForQuestionType(
            questionType: String
        ):Long{
            return when(questionType){
                "yesNo" -> 1
                "percent" -> 100
                else -> 4 // faces and any other type
            }
        }

        private fun getLastSundayTimestamp():Long{
            val cal = Calendar.getInstance()

            // Each weekday steps back to that week's Sunday, so Wednesday goes back 3 days. Sunday
            // falls to else and uses today's midnight.
            return when(cal.get(Calendar.DAY_OF_WEEK)){
                Calendar.MONDAY -> Time.getMidnightDaysAgo( 1)
                Calendar.TUESDAY -> Time.getMidnightDaysAgo( 2)
                Calendar.WEDNESDAY -> Time.getMidnightDaysAgo( 3)
                Calendar.THURSDAY -> Time.getMidnightDaysAgo( 4)
                Calendar.FRIDAY -> Time.getMidnightDaysAgo( 5)
                Calendar.SATURDAY -> Time.getMidnightDaysAgo( 6)
                else -> Time.getMidnightDaysAgo( 0)
            }
        }
        private fun prevOneLastSundayTimestamp():Long{
            // Seven fixed 24-hour days, 604,800,000 ms, which fits in Int even at 21 days. Across
            // a daylight-saving change, the older boundaries sit an hour off midnight.
            return getLastSundayTimestamp() - (1000*60*60*24 * 7)
        }
        private fun prevTwoLastSundayTimestamp():Long{
            return getLastSundayTimestamp() - (1000*60*60*24 * 14)
        }
        private fun prevThreeLastSundayTimestamp():Long{
            return getLastSundayTimestamp() - (1000*60*60*24 * 21)
        }
    }
}
