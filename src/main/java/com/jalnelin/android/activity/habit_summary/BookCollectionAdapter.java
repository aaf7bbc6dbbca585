/*
 * Shows books as cards, each with a title, author, cover and reading-status badge. Binding tags
 * the card with the book id for the shared click listener and fills in the text and cover. It then
 * loads the book's chapter ids from the chapters repository and asks the chapter-info DAO, on an
 * io thread, how many of them are read. The count comes back on the main thread and sets the badge
 * to completed or in progress.
 */
package com.jalnelin.android.activity.habit_summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalnelin.android.BookUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.book.Book;
import com.jalnelin.android.model.book.BookChapters;
import com.jalnelin.android.model.book.BookChaptersEntry;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookCollectionAdapter extends RecyclerView.Adapter<BookCollectionAdapter.BookCardHolder>{

    private final Context mContext;
    private final List<Book> books;
    private final View.OnClickListener onBookCardClickListener;

    BookCollectionAdapter(Context context, List<Book> books, View.OnClickListener onBookCardClickListener) {
        this.mContext = context;
        this.books = books;
        this.onBookCardClickListener = onBookCardClickListener;

    }

    @Override
    public BookCardHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = createBookCardView(viewGroup);
        return new BookCardHolder(view);
    }

    @Override
    public void onBindViewHolder(BookCardHolder bookCardHolder, int position) {
        View view = bookCardHolder.itemView;
        Book book = books.get(position);
        fillBookCard(view, book);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    static class BookCardHolder extends RecyclerView.ViewHolder {

        BookCardHolder(View v) {
            super(v);
            // Holders are never returned to the recycle pool. A card is therefore not rebound to
            // another book while its badge query, which holds the card's badge view, is still
            // pending.
            setIsRecyclable(false);
        }
    }

    private View createBookCardView(ViewGroup viewGroup){
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.fs_book_card,
                viewGroup, false);
        if (onBookCardClickListener != null){
            // When the listener is null, cards get no click handler.
            view.setOnClickListener(onBookCardClickListener::onClick);
        }
        return view;
    }

    private void fillBookCard(View view, Book book) {
        // The tag holds the book id, which the click listener reads back from the clicked view.
        view.setTag(book.getId());
        setBookTitleAndAuthor(view, book);
        setBookBadges(view, book);
        downloadImage(view.getContext(), view, book.getLatestCover());
    }

    private void setBookBadges(View view, Book book) {
        TextView badges = view.findViewById(R.id.status_badges_tv);
        checkIsBookNeedBadges( book, badges);
    }

    private void checkIsBookNeedBadges(final Book book, TextView bookBadges) {
        // The chapter ids are loaded through the repository on the thread that binds the card,
        // before the query is subscribed.
        List<Long> chapterIds = getChapterIdsForBook(book.getId());

        RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(mContext)).getChapterInfoDAO()
                .getNumberOfReadChapter(chapterIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer itemCount) {
                        // All chapters read gives the completed badge, and at least one but not
                        // all gives in progress. For example, 3 read of 5 shows in progress and 5
                        // of 5 shows completed.
                        if (itemCount == chapterIds.size()){
                            bookBadges.setText(mContext.getString(R.string.book_completed_status));
                            bookBadges.setBackground(ContextCompat.getDrawable(mContext, R.drawable.completed_badges_background));
                        } else {
                            if (itemCount > 0){
                                bookBadges.setText(mContext.getString(R.string.book_in_progress_status));
                                bookBadges.setBackground(ContextCompat.getDrawable(mContext, R.drawable.in_progress_badges_background));
                            }
                        }
                        // The badge is made visible only for a positive count, so a book with no
                        // read chapters keeps the badge's layout visibility. A book with no known
                        // chapters and a zero count gets the completed text but also keeps that
                        // visibility.
                        if (itemCount > 0){
                            bookBadges.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    private List<Long> getChapterIdsForBook(long bookId){
        List<Long> chapterIds = new ArrayList<>();
        BookChapters chapters = RepositoryFactory.getBookChaptersRepository(mContext).load(bookId);
        // A book without stored chapters yields an empty id list rather than null.
        if (chapters != null){
            for (BookChaptersEntry entry : chapters.getChapters()){
                chapterIds.add(entry.getId());
            }
        }
        return chapterIds;
    }

    private void setBookTitleAndAuthor(View view, Book book) {
        ((TextView) view.findViewById(R.id.book_author_tv)).setText(book.getAuthor());
        ((TextView) view.findViewById(R.id.book_title_tv)).setText(BookUtils.getBookShortTitle(book.getTitle()));
    }

    private void downloadImage(Context context, View view, String uri) {
        // The placeholder cover shows while loading, and centerInside scales the cover to fit the
        // view without cropping.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().placeholder(R.drawable.book_default_cover)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .centerInside()
                .into((ImageView) view.findViewById(R.id.bookCover));
    }
}
