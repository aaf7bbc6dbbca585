package com.jalnelin.android.activity.books_selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blure.complexview.ComplexView;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.habit_summary.MainUserActivity;
import com.jalnelin.android.activity.util.ColorsUtils;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.book.BookChaptersEntry;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Lists one book's chapters. Each row is numbered from one, tinted by its position, and marked
 * with a check once the chapter has been read.
 */
public class BookSummaryTabAdapter extends
        RecyclerView.Adapter<BookSummaryTabAdapter.BookSummaryViewHolder> {

    private final Context mContext;
    private final List<BookChaptersEntry> mBookChaptersEntries;
    private final long mBookId;


    public BookSummaryTabAdapter(Context context, List<BookChaptersEntry> chaptersEntries, long bookId) {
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



    private void fillBookCard(BookSummaryViewHolder holder, BookChaptersEntry chaptersEntry, int position) {

        holder.chapterTitle.setText(chaptersEntry.getTitle());
        // Positions start at zero, so the first chapter shows "1".
        holder.chapterNumber.setText(String.valueOf(position + 1));
        holder.chapterCategory.setCardBackgroundColor(ColorsUtils.getColorFilter(mContext, position));


        // The action count and thumbnail row are set only when the chapter has at least one habit.
        // A null or empty habit list skips both.
        if (chaptersEntry.getHabits() != null && chaptersEntry.getHabits().size() > 0) {
            int habSize = chaptersEntry.getHabits().size();
            String actionNum = String.valueOf(habSize);
            // One habit gives "1 Action" and three give "3 Actions".
            actionNum += (habSize == 1) ? " Action" : " Actions";
            holder.actionsNumber.setText(actionNum);
            setHabitImageAdapter(holder, chaptersEntry.getHabits(), position);
        }
        // The same holder.cardView is passed both as the row to recolor and as the view that gets
        // the click listener.
        checkMarkReadChapter(chaptersEntry.getId(), holder.cardView, holder.rightImage, chaptersEntry, mBookId, holder.cardView);
    }

    private void setHabitImageAdapter(BookSummaryViewHolder holder, List<Long> habits, int position) {
        // Each bind installs a new horizontal layout manager and adapter. The chapter position is
        // passed on so the thumbnails get the same tint as the chapter badge.
        holder.habitImages.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.habitImages.setAdapter(new HabitImageAdapter(mContext, habits, position));

    }

    /**
     * The read-state query runs on the io scheduler, and the result is delivered on the main
     * thread, where the views are changed. The click listener is attached only when that result
     * arrives, so it carries the known read state.
     */
    private void checkMarkReadChapter(final long chapterId, final ComplexView chapterRow, final ImageView rightImage,
                                      final BookChaptersEntry bookChaptersEntry, final long bookId, ComplexView cardView) {
        RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(mContext)).
                getChapterInfoDAO().checkIsChapterRead(chapterId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isDone) {
                        // Only read chapters are restyled here. Unread chapters get no drawable,
                        // tint or color change.
                        if (isDone) {
                            rightImage.setImageDrawable(mContext.getDrawable(R.drawable.ic_check_old));
                            rightImage.setColorFilter(ContextCompat.getColor(mContext, R.color.green_checkmark_chapter_color));
                            chapterRow.setColor(ContextCompat.getColor(mContext, R.color.readChapterColor));
                        }

                        // The context must be a MainUserActivity. Any other context throws
                        // ClassCastException here.
                        OnChapterTitleClickListener onChapterTitleClickListener = new OnChapterTitleClickListener
                                ((MainUserActivity) mContext, bookChaptersEntry, bookId, isDone);
                        cardView.setOnClickListener(onChapterTitleClickListener);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mBookChaptersEntries.size();
    }

    /**
     * Caches the row's view lookups so they are done once per inflated row, not on every bind.
     */
    static class BookSummaryViewHolder extends RecyclerView.ViewHolder {
        private final TextView chapterTitle;
        private final TextView chapterNumber;
        private final CardView chapterCategory;
        private final ComplexView cardView;
        private final ImageView rightImage;
        private final TextView actionsNumber;
        private final RecyclerView habitImages;

        BookSummaryViewHolder(View itemView) {
            super(itemView);
            chapterTitle = itemView.findViewById(R.id.chapterTitle);
            chapterNumber = itemView.findViewById(R.id.chapter_number_tv);
            chapterCategory = itemView.findViewById(R.id.chapter_category_image);
            cardView = itemView.findViewById(R.id.card_view);
            rightImage = itemView.findViewById(R.id.rightArrowImage);
            actionsNumber = itemView.findViewById(R.id.actions_number_tv);
            habitImages = itemView.findViewById(R.id.action_images_rv);
        }


    }
}
