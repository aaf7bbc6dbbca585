/*
 * Adapter that lists a book's chapters as numbered, colored cards. Each card has a habit-count
 * label and a right-side image that becomes a check mark once the user has read the chapter.
 * onBindViewHolder hands each chapter-id and chapter entry to fillBookCard. fillBookCard resets
 * the right image to the defaults captured in the holder and calls checkMarkReadChapter, which
 * fetches user data asynchronously and attaches a click listener that opens the chapter. The
 * context must be a MainUserActivity, because it is cast to one when the listener is set.
 */
package com.jalnelin.android.functionalities.books_selection;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blure.complexview.ComplexView;
import com.jalnelin.android.R;
import com.jalnelin.android.firestore.UserPrivateRepository;
import com.jalnelin.android.firestore.models.book.Chapter;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.utils.ColorsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class BookSummaryTabAdapter extends
        RecyclerView.Adapter<BookSummaryTabAdapter.BookSummaryViewHolder> {

    private final Context mContext;
    /**
     * Chapter entries in display order; the list index also gives the chapter number and the card
     * color.
     */
    private final List<Map.Entry<String, Chapter>> mBookChaptersEntries;
    /**
     * Passed to every click listener and on to startExploration.
     */
    private final String mBookId;


    public BookSummaryTabAdapter(Context context, List<Map.Entry<String, Chapter>> chaptersEntries, String bookId) {
        mContext = context;
        mBookId = bookId;
        mBookChaptersEntries = chaptersEntries;
    }


    @Override
    public BookSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookSummaryViewHolder(createBookCategoryCardView(parent));
    }

    private View createBookCategoryCardView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_title_view, parent,
                false);
    }

    @Override
    public void onBindViewHolder(BookSummaryViewHolder holder, final int position) {
        fillBookCard(holder, mBookChaptersEntries.get(position), position);
    }



    private void fillBookCard(BookSummaryViewHolder holder, Map.Entry<String, Chapter> chaptersEntry, int position) {
        Chapter chapter = chaptersEntry.getValue();
        holder.chapterTitle.setText(chapter.getTitle());
        // Numbers are one-based: position 0 shows "1".
        holder.chapterNumber.setText(String.valueOf(position + 1));
        // The color depends only on position, so colors follow list order rather than chapter
        // identity.
        holder.chapterCategory.setCardBackgroundColor(ColorsUtils.getColorFilter(mContext, position));


        // The action count is set only when the chapter has at least one habit.
        // A null or empty habit list clears it.
        if (chapter.getHabits() != null && chapter.getHabits().size() > 0) {
            int habSize = chapter.getHabits().size();
            String actionNum = String.valueOf(habSize);
            // For example, 1 habit gives "1 Action" and 3 give "3 Actions".
            actionNum += (habSize == 1) ? " Action" : " Actions";
            holder.actionsNumber.setText(actionNum);
        } else {
            holder.actionsNumber.setText("");
        }
        // Holders are recycled, so a check mark drawn for another chapter is reset before the new
        // read state is looked up.
        holder.rightImage.setImageDrawable(holder.defaultRightDrawable);
        holder.rightImage.setColorFilter(holder.defaultRightColorFilter);
        checkMarkReadChapter(chaptersEntry.getKey(), holder.rightImage, chapter, mBookId, holder.cardView);
    }

    /**
     * A chapter is read when its id is a key of the user's chapters. The check is shown when the
     * user data arrives; the click listener is set at once.
     */
    private void checkMarkReadChapter(final String chapterId, final ImageView rightImage,
                                      final Chapter chapter, final String bookId, ComplexView cardView) {
        // Tagging the image with the chapter id lets the async result detect that the holder was
        // rebound.
        rightImage.setTag(R.id.rightArrowImage, chapterId);
        // A failed fetch is only logged, and the image keeps its default look.
        UserPrivateRepository.getUserPrivateData().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(userPrivateData -> {
                    // If the holder was rebound to chapter B before the data for chapter A
                    // arrived, the tag no longer equals A's id and the result is ignored.
                    if (chapterId.equals(rightImage.getTag(R.id.rightArrowImage))
                            && userPrivateData.getChapters().containsKey(chapterId)) {
                        rightImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check));
                        rightImage.setColorFilter(ContextCompat.getColor(mContext, R.color.mainSuccess));
                    }
                }, error -> EventLogger.logErrorMessage(error.getMessage()));

        MainUserActivity activity = (MainUserActivity) mContext;
        cardView.setOnClickListener(new OnChapterTitleClickListener(activity, chapterId, chapter, bookId,
                () -> {
                    activity.startExploration(chapter, bookId);
                    return kotlin.Unit.INSTANCE;
                }));
    }

    @Override
    public int getItemCount() {
        return mBookChaptersEntries.size();
    }

    static class BookSummaryViewHolder extends RecyclerView.ViewHolder {
        private final TextView chapterTitle;
        private final TextView chapterNumber;
        private final CardView chapterCategory;
        private final ComplexView cardView;
        private final ImageView rightImage;
        private final TextView actionsNumber;
        private final Drawable defaultRightDrawable;
        private final ColorFilter defaultRightColorFilter;

        BookSummaryViewHolder(View itemView) {
            super(itemView);
            chapterTitle = itemView.findViewById(R.id.chapterTitle);
            chapterNumber = itemView.findViewById(R.id.chapter_number_tv);
            chapterCategory = itemView.findViewById(R.id.chapter_category_image);
            cardView = itemView.findViewById(R.id.card_view);
            rightImage = itemView.findViewById(R.id.rightArrowImage);
            actionsNumber = itemView.findViewById(R.id.actions_number_tv);
            // Captured once from the inflated layout and reapplied on every bind as the unread
            // state.
            defaultRightDrawable = rightImage.getDrawable();
            defaultRightColorFilter = rightImage.getColorFilter();
        }


    }
}
