package com.jalnelin.android.functionalities.books_selection;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalnelin.android.databinding.ChapterViewBinding;
import com.jalnelin.android.firestore.HabitsRepository;
import com.jalnelin.android.firestore.models.Habit;
import com.jalnelin.android.firestore.models.book.Chapter;
import com.jalnelin.android.functionalities.habit_summary.HabitListAdapter;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.utils.PurchaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Builds the habit list of a single chapter.
 */
public class BookHabitPresenterFactory {

    /**
     * The habit list and its label are shown only when the chapter has habits. An unlocked habit
     * opens the exploration with all habits of that chapter; a locked one opens the purchase page.
     */
    public static void createChapterHabitsPresenters(final BookChapterExplorationActivity mBookChapterExplorationActivity,
                                                     final View chapterView,
                                                     final Chapter chapter) {
        ChapterViewBinding binding = ChapterViewBinding.bind(chapterView);
        List<String> habitIds = chapter.getHabits();
        if (habitIds == null || habitIds.isEmpty()) {
            binding.actionsToTakeTv.setVisibility(View.GONE);
            binding.habitsRv.setVisibility(View.GONE);
            return;
        }
        new HabitsRepository().getHabits(habitIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(habits -> {
                    binding.actionsToTakeTv.setVisibility(habits.isEmpty() ? View.GONE : View.VISIBLE);
                    binding.habitsRv.setLayoutManager(new LinearLayoutManager(mBookChapterExplorationActivity));
                    binding.habitsRv.setAdapter(new HabitListAdapter(mBookChapterExplorationActivity, habits,
                            createOnBookHabitClickListener(mBookChapterExplorationActivity, habitIds),
                            v -> PurchaseUtils.showPurchasePage(mBookChapterExplorationActivity)));
                }, error -> EventLogger.logErrorMessage(error.getMessage()));
    }

    /**
     * HabitListAdapter puts the habit id into the row's tag.
     */
    private static View.OnClickListener createOnBookHabitClickListener(final BookChapterExplorationActivity activity, final List<String> habitIds) {
        return v -> new GoToExplorationOnHabitClick(activity, (String) v.getTag(), habitIds).onClick(v);
    }

}
