/*
 * Runs an evaluation questionnaire for one habit. loadHabit fetches the habit and then the user's
 * private data, prefills stored first-run answers, and reports readiness through habitLoadStatus.
 * The activity records each answer with setAnswer, which keeps first-run and progress answers in
 * separate maps and posts to answerListChanged when every progress question has an answer.
 * finishEvaluation logs the answers, merges them into the user's private data and saves it. It
 * then shows the reminder screen after a first run, or the result screen with a freshly computed
 * answerSum after a progress run.
 */
package com.jalnelin.android.functionalities.evaluation.view_model

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalnelin.android.R
import com.jalnelin.android.application.JalneLinApplication
import com.jalnelin.android.firestore.HabitsRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.models.user_data.Evaluation
import com.jalnelin.android.firestore.models.user_data.EvaluationAnswer
import com.jalnelin.android.firestore.models.user_data.HabitModel
import com.jalnelin.android.functionalities.evaluation.logic.EvaluationCalculateLogic
import com.jalnelin.android.functionalities.evaluation.model.EvaluationQuestion
import com.jalnelin.android.functionalities.evaluation.ui.EvaluationQuestionsActivity
import com.jalnelin.android.functionalities.evaluation.ui.EvaluationResultPageFragment
import com.jalnelin.android.functionalities.reminder.ReminderOption
import com.jalnelin.android.functionalities.reminder.ui.ReminderFragment
import com.jalnelin.android.model.habit.util.HabitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

class EvaluationQuestionsViewModel : ViewModel() {

    /**
     * Set only after a successful load. setAnswer, finishEvaluation and showEvaluationReminder
     * dereference it with !!, so they must run only after habitLoadStatus reports 1.
     */
    var habit: Habit? = null
    /**
     * Holds both load subscriptions and the save subscription, so onCleared can stop any of them
     * that are still pending.
     */
    private val compositeDisposable = CompositeDisposable()
    // 1 when the habit is ready, 0 when it could not be loaded
    var habitLoadStatus: MutableLiveData<Int> = MutableLiveData()

    /**
     * Keyed by the question id as a string, matching the keys of habit.progressQuestions. A
     * repeated setAnswer for the same id overwrites the earlier answer.
     */
    var progressQuestionsAnswers = HashMap<String, EvaluationAnswer>()
    /**
     * loadHabit replaces this whole map with the stored first-run answers when they exist, so
     * later setAnswer calls overlay edits on those stored answers.
     */
    var initQuestionsAnswers = HashMap<String, EvaluationAnswer>()
    /**
     * Chooses the path when saving. True skips writing a dated progress evaluation and leads to
     * the reminder screen. False writes one and leads to the result screen.
     */
    var evaluationForInit = false
    /**
     * Set only after a progress run is saved, computed by EvaluationCalculateLogic over all of the
     * habit's stored evaluations.
     */
    var answerSum = 0
    /**
     * Posts 1 when the number of progress answers equals the number of progress questions, and 0
     * otherwise.
     */
    var answerListChanged: MutableLiveData<Int> = MutableLiveData()

    /**
     * Loads in two steps. The habit comes first, and the user data is fetched only if the habit
     * has both question maps. Missing data or a habit error sets 0. The second step sets 1 even
     * when it fails, because stored answers are optional.
     */
    fun loadHabit(habitId: String) {
        val disposable = HabitsRepository()
            .getHabitAllData(habitId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { allHabitData ->
                if (allHabitData != null && allHabitData.initQuestions != null && allHabitData.progressQuestions != null) {
                    habit = allHabitData
                    val disposable = UserPrivateRepository.getUserPrivateData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Prefills only when the user already has a record for this habit that
                            // holds a first-run evaluation. Otherwise the map keeps its current
                            // content.
                            if (it != null && it.habits.containsKey(habitId) && it.habits[habitId]!!.initEvaluation != null) {
                                initQuestionsAnswers = it.habits[habitId]!!.initEvaluation!!.answers
                            }
                            habitLoadStatus.value = 1
                        }, {
                            // A failure while reading user data is logged, and the habit still
                            // counts as ready.
                            Log.e("Error saveEvaluationResult: ", "", it)
                            habitLoadStatus.value = 1
                        })
                    compositeDisposable.add(disposable)
                } else {
                    habitLoadStatus.value = 0
                }

            }, {
                Log.e("Error fillHabitViewDetails", "", it)
                // Besides setting status 0, shows a not-found toast using the application context,
                // since no activity is held here.
                HabitUtils.showToastNotFoundAction(JalneLinApplication.getAppContext())
                habitLoadStatus.value = 0
            })
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    fun setAnswer(
        initQuestion: Boolean,
        questionId: Long,
        answer: String?,
        rating: Long?
    ) {
        // First-run answers never touch answerListChanged; only progress answers are counted.
        if (initQuestion) {
            initQuestionsAnswers[questionId.toString()] = EvaluationAnswer(answer, rating)
        } else {
            progressQuestionsAnswers[questionId.toString()] =
                EvaluationAnswer(answer, rating)
            // Compares sizes only. For example, with 3 progress questions, the answer to the third
            // distinct id posts 1. Re-answering an id leaves the size, and so the posted value,
            // unchanged.
            if (habit!!.progressQuestions!!.size == progressQuestionsAnswers.size) {
                answerListChanged.value = 1
            } else {
                answerListChanged.value = 0
            }
        }

    }

    fun getCurrentQuestion(
        initQuestion: Boolean,
        questionId: Long
    ): EvaluationQuestion? {
        val evals =  if (initQuestion) {
            habit?.initQuestions
        } else {
            habit?.progressQuestions
        }
        // Looks up the string form of the id, so 7 looks up "7". Returns null when no question has
        // that id. The !! requires a loaded habit.
        return evals!![questionId.toString()]
    }

    fun finishEvaluation(activity: EvaluationQuestionsActivity) {
        // Requires a loaded habit, because of the !! on its id.
        saveEvaluationResultAndCalculateResult(habit!!.id, activity)
    }

    private fun saveEvaluationResultAndCalculateResult(
        habitId: String,
        activity: EvaluationQuestionsActivity
    ) {
        // Logging runs before the fetch and reads the in-memory maps, so it happens even if the
        // save later fails.
        logEvaluationQuestionAnswers(activity)

        val disposable = UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userPrivateData ->
                if (userPrivateData != null) {

                    // Dated entries are keyed by day in the device's default time zone. A second
                    // progress run on the same day therefore replaces that day's entry, while
                    // evalDateEpoch records the time in seconds.
                    val evalDate: String = SimpleDateFormat("yyyy-MM-dd").format(Date())
                    val evalDateEpoch = System.currentTimeMillis() / 1000

                    // An existing record for this habit is updated in place; otherwise a new
                    // HabitModel is built in the else branch.
                    if (userPrivateData.habits.isNotEmpty() && userPrivateData.habits.containsKey(habitId)
                    ) {
                        // A progress run adds its answers under today's key, creating the
                        // evaluations map first when it is null.
                        if (!evaluationForInit) {
                            if (userPrivateData.habits[habitId]!!.evaluations != null) {
                                userPrivateData.habits[habitId]!!.evaluations!![evalDate] = Evaluation(
                                    evalDateEpoch,
                                    progressQuestionsAnswers
                                )
                            } else {
                                userPrivateData.habits[habitId]!!.evaluations =
                                    HashMap()
                                userPrivateData.habits[habitId]!!.evaluations!![evalDate] = Evaluation(
                                    evalDateEpoch,
                                    progressQuestionsAnswers
                                )
                            }
                        }
                        // Rewritten on every run, including progress runs, with the stored
                        // first-run answers overlaid by the current ones (prefilled in loadHabit).
                        val mergedInitAnswers = HashMap<String, EvaluationAnswer>()
                        userPrivateData.habits[habitId]!!.initEvaluation?.answers?.let {
                            mergedInitAnswers.putAll(it)
                        }
                        // Current answers overlay the stored ones. For example, stored
                        // {"1":a,"2":b} with current {"2":c} gives {"1":a,"2":c}.
                        mergedInitAnswers.putAll(initQuestionsAnswers)
                        userPrivateData.habits[habitId]!!.initEvaluation = Evaluation(
                            evalDateEpoch,
                            mergedInitAnswers
                        )
                    } else {
                        // A new record sets both firstVisit and lastVisit to this run's epoch
                        // seconds.
                        val habitModel =
                            HabitModel(
                                order = null,
                                firstVisit = evalDateEpoch,
                                lastVisit = evalDateEpoch,
                                initEvaluation =  null,
                                evaluations = null,
                                compressedEvaluations = null
                            )
                        if (!evaluationForInit) {
                            habitModel.evaluations = HashMap()
                            habitModel.evaluations!![evalDate] =
                                Evaluation(evalDateEpoch, progressQuestionsAnswers)
                        }
                        // First-run answers are stored as given, because there is no earlier
                        // record to merge with.
                        habitModel.initEvaluation = Evaluation(
                            evalDateEpoch,
                            initQuestionsAnswers
                        )
                        userPrivateData.habits[habitId] = habitModel
                    }
                    // Navigation follows this call directly, without waiting on any result from
                    // it.
                    UserPrivateRepository.saveUserPrivateData(userPrivateData)
                    if (evaluationForInit) {
                        showEvaluationReminder(activity)
                    } else {
                        // evaluations is non-null here because the progress branch above has just
                        // created or filled it, whichever record path ran.
                        answerSum = EvaluationCalculateLogic.calculateEvaluationResult(
                            userPrivateData.habits[habitId]!!.evaluations!!,
                            habit!!
                        )
                        showEvaluationResult(activity)
                    }
                }
            }, {
                // On failure nothing is saved or shown, and the user stays on the questions
                // screen.
                Log.e("Error saveEvaluationResult: ", "", it)
            })
        compositeDisposable.add(disposable)

    }

    /**
     * Logs first-run answers first, then progress answers, each against its own question map.
     */
    private fun logEvaluationQuestionAnswers(
        activity: EvaluationQuestionsActivity
    ) {
        logEvaluationQuestionAnswers(
            activity,
            initQuestionsAnswers,
            habit?.initQuestions
        )
        logEvaluationQuestionAnswers(
            activity,
            progressQuestionsAnswers,
            habit?.progressQuestions
        )
    }

    private fun logEvaluationQuestionAnswers (
        activity: EvaluationQuestionsActivity,
        evaluationAnswers: HashMap<String, EvaluationAnswer>,
        evaluationQuestions: HashMap<String, EvaluationQuestion>?
    ) {
        val eventLogger = activity.eventLogger
        val uuid = activity.uuid
        for (currentAnswer in evaluationAnswers) {
            // An answer is skipped when its id matches no question, or when its question has no
            // userAction.
            val currentQuestion =  evaluationQuestions?.get(currentAnswer.key)
            if (currentQuestion?.userAction == null) {
                continue
            }
            // yesNo, faces and percent log the rating, while write logs the text. Any other action
            // gives null and logs nothing. The !! requires the matching field to be set for that
            // action type.
            val attributes = when (currentQuestion.userAction) {
                "yesNo" -> {
                    hashMapOf<String, Any>(
                        "rating" to currentAnswer.value.rating!!
                    )
                }
                "faces" -> {
                    hashMapOf<String, Any>(
                        "rating" to currentAnswer.value.rating!!
                    )
                }
                "percent" -> {
                    hashMapOf<String, Any>(
                        "rating" to currentAnswer.value.rating!!
                    )
                }
                "write" -> {
                    hashMapOf<String, Any>(
                        "content" to currentAnswer.value.answer!!
                    )
                }
                else -> null
            }
            if (attributes != null) {
                // Each event carries the activity's uuid and the question id as its key.
                eventLogger.logAnsweredEvaluationQuestion(
                    uuid,
                    attributes,
                    currentAnswer.key
                )
            }
        }
    }

    private fun showEvaluationResult(
        activity: EvaluationQuestionsActivity
    ) {
        val evaluationResultFragment = EvaluationResultPageFragment()
        // Replaces whatever is in fragment_view and adds the change to the back stack, so Back
        // returns to the questions.
        activity.supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_view,
                evaluationResultFragment,
                "EvaluationResultPageFragment"
            )
            .addToBackStack(null)
            .commit()
    }

    private fun showEvaluationReminder(
        activity: EvaluationQuestionsActivity
    ) {
        // Opens the reminder screen in the daily-action-with-evaluation mode for this habit. This
        // runs only after a first-run save.
        val evaluationReminderFragment = ReminderFragment.newInstance(
            habit!!.id,
            ReminderOption.ADD_DAILY_ACTION_WITH_EVALUATION
        )
        activity.supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_view,
                evaluationReminderFragment,
                "EvaluationReminderFragment"
            )
            .addToBackStack(null)
            .commit()
    }

}
