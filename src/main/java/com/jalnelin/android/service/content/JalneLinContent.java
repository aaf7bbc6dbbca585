/*
 * Applies a server JSON response to the app's local stores in a fixed order: books, habits,
 * evaluation questions, book chapters, daily actions, search trends, referral link, votings and
 * book categories. ContentMapper turns each part of the response into model objects, and each
 * private helper hands them to repositories or Room operations built from the same Context. A
 * JSONException raised anywhere in the sequence is logged and ends the refresh, so the later steps
 * are skipped and the earlier ones are not undone here.
 */
package com.jalnelin.android.service.content;

import android.content.Context;

import com.jalnelin.android.MainUtils;
import com.jalnelin.android.database.entity.Voting;
import com.jalnelin.android.database.entity.VotingAnswers;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.book.BookCategory;
import com.jalnelin.android.model.book.BookChapters;
import com.jalnelin.android.model.book.BooksFactory;
import com.jalnelin.android.model.daily_action.DailyAction;
import com.jalnelin.android.model.evaluation.EvaluationFactory;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.habit.HabitFactory;
import com.jalnelin.android.repository.BookCategoriesRepository;
import com.jalnelin.android.repository.BookChaptersRepository;
import com.jalnelin.android.repository.DailyActionsRepository;
import com.jalnelin.android.repository.PopularActionsRepository;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.repository.TrendSearchRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class JalneLinContent {
    /**
     * Synchronized, so two refreshes on the same instance cannot interleave their writes; each
     * step maps its part of the response just before saving it.
     */
    public synchronized void refreshContent(JSONObject response, Context context){
        ContentMapper contentMapper = new ContentMapper();
        try {
            BooksFactory.getBooks(RepositoryFactory.getBooksRepository(context))
                    .saveBooks(contentMapper.allBooks(response), context);
            HabitFactory.getHabits(RepositoryFactory.getHabitsRepository(context))
                    .addNewHabits(contentMapper.allHabits(response),context);
            EvaluationFactory.getEvaluationQuestions(RepositoryFactory.getEvaluationQuestionDao(context))
                    .addNewEvaluationQuestion(contentMapper.allEvaluationQuestion(response));
            updateOrCreateBookChapters(context, contentMapper.allBooksStructures(response));
            updateOrCreateDailyActions(context, contentMapper.allDailyActions(response));
            updateOrCreateTrends(context, contentMapper.TrendsInSearch(response));
            updateOrCreateReferral(context, contentMapper.referralLink(response));
            updateOrCreateVoting(context, contentMapper.getVoting(response));
            updateOrCreateBookCategories(context, contentMapper.allBookCategories(response));
        } catch (JSONException e) {
            EventLogger.logError(e);
        }
    }

    /**
     * Flattens the map into one list of votings and one combined list of answers, then inserts the
     * votings before the answers; for example, two votings with 3 and 1 answers give 2 votings and
     * 4 answers.
     */
    private void updateOrCreateVoting(Context context, Map<Voting, List<VotingAnswers>> votingVotingAnswersMap) {
        List<Voting> votingList = new ArrayList<>();
        List<VotingAnswers> votingAnswersList = new ArrayList<>();

        Set<Map.Entry<Voting, List<VotingAnswers>>> votingAnswersEntry = votingVotingAnswersMap.entrySet();
        for (Map.Entry<Voting, List<VotingAnswers>> votingAnswersPair : votingAnswersEntry){
            votingList.add(votingAnswersPair.getKey());
            votingAnswersList.addAll(votingAnswersPair.getValue());
        }

        RoomDAOFactory.getVotingOperations(RepositoryFactory.getVotingDAO(context)).insertVoting(votingList);
        RoomDAOFactory.getVotingAnswersOperations(RepositoryFactory.getVotingAnswersDAO(context)).insertVotingAnswer(votingAnswersList);
    }

    /**
     * Stores the referral link from the response as it comes, with no check here.
     */
    private void updateOrCreateReferral(Context context, String referralLink) {
        RepositoryFactory.getRestOfApiRepository(context).saveReferralLink(referralLink);
    }

    /**
     * Checks if should remove existing popular actions
     * and creates new ones.
     * Currently not used.
     */
    private void updateOrCreatePopularActions(Context context, List<Long> ids) {
        PopularActionsRepository popularActionsRepository = RepositoryFactory.getPopularActionsRepository(context);
        List<String> existingIdsSize = popularActionsRepository.loadAll();
        if (existingIdsSize != null && existingIdsSize.size() < ids.size())
            popularActionsRepository.removeAll();

        popularActionsRepository.save(ids);
    }

    /**
     * Clears stored trends only when fewer are stored than have arrived, then saves the incoming
     * ids. With 3 stored and 5 incoming, the store is cleared and 5 are saved; with 5 stored and 3
     * incoming, nothing is cleared before the 3 are saved. A null result from loadAll skips the
     * clear.
     */
    private void updateOrCreateTrends(Context context, List<String> ids) {
        TrendSearchRepository trendSearchRepository = RepositoryFactory.trendSearchRepositoryRepository(context);
        List<String> existingIdsSize = trendSearchRepository.loadAll();
        if (existingIdsSize != null && existingIdsSize.size() < ids.size())
            trendSearchRepository.removeAll();

        trendSearchRepository.save(ids);
    }

    /**
     * Saves each book's structure through the repository and adds up its chapter count, then
     * passes all structures to the Room chapter operations. For two books with 4 and 6 chapters it
     * records 10 as the current chapter number; an empty set records 0.
     */
    private void updateOrCreateBookChapters(Context context, Set<BookChapters> structuresOfAllBooks) {
        BookChaptersRepository bookChaptersRepository = RepositoryFactory.getBookChaptersRepository(context);
        int allChapters = 0;
        for (BookChapters bookChapters : structuresOfAllBooks) {
            bookChaptersRepository.save(bookChapters);
            allChapters = allChapters + bookChapters.getChapters().size();
        }
        RoomDAOFactory.getBookChapterOperations(RepositoryFactory.getBookChapterDAO(context))
                .changeBookChapters(new ArrayList<>(structuresOfAllBooks));

        MainUtils.saveCurrentChaptersNumber(context, allChapters);
    }

    /**
     * Saves each category one by one and never removes stored categories.
     */
    private void updateOrCreateBookCategories(Context context, Set<BookCategory> bookCategory) {
        BookCategoriesRepository bookCategoriesRepository = RepositoryFactory.getBookCategoriesRepository(context);
        for (BookCategory singleBookCategory : bookCategory) {
            bookCategoriesRepository.save(singleBookCategory);
        }
    }

    /**
     * Uses the opposite test from trends: stored actions are cleared only when the incoming set is
     * smaller. With 10 stored and 8 incoming, all are removed and the 8 are saved; a larger or
     * equal incoming set is saved without clearing.
     */
    private void updateOrCreateDailyActions(Context context, Set<DailyAction> dailyAction) {
        DailyActionsRepository dailyActionsRepository = RepositoryFactory.getDailyActionsRepository(context);

        Set<DailyAction> existingIdsSize = dailyActionsRepository.loadAll();
        if (existingIdsSize != null && dailyAction.size() < existingIdsSize.size())
            dailyActionsRepository.removeAll();

        for (DailyAction action : dailyAction) {
            dailyActionsRepository.save(action);
        }
    }
}
