/*
 * Declares ChapterInfo storage keyed by chapter id. Read-date changes and restores are upserts
 * built from an insert-or-ignore followed by an update. RxJava queries report read state, counts,
 * chapter details and book ids.
 */
package com.jalnelin.android.database.DAO;

import com.jalnelin.android.database.entity.ChapterInfo;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.sql.Date;
import java.util.List;

public interface ChapterInfoDAO {

    void insertOrIgnoreChapterReadDate(long chapterId, Date dateRead);

    void updateChapterReadDate(long chapterId, Date dateRead);

    /**
     * Order matters: the insert creates a missing row first, then the update sets dateRead on both
     * new and existing rows. Swapping the two calls would leave a brand-new chapter's read date
     * unset only if the insert ignores nothing.
     */
    default void insertUpdateChapterReadDate(long chapterId, Date dateRead) {
        insertOrIgnoreChapterReadDate(chapterId, dateRead);
        updateChapterReadDate(chapterId, dateRead);
    }

    Single<Boolean> checkIsChapterRead(long chapterId);

    void insertOrIgnoreChapter(long chapterId, Date dateUnlocked, Date dateRead);

    void updateChapter(long chapterId, Date dateRead);

    Maybe<List<ChapterInfo>> getReadChapters();

    Single<Integer> getCompletedChapterNumber();

    Single<Integer> getNumberOfReadChapter(List<Long> chapterIds);

    Maybe<List<Long>> getInProgressBook();

    Maybe<List<ChapterInfo>> getChapterInfoForBookWithoutThisChapter(long bookId);

    /**
     * The insert carries both dates, but the update rewrites only dateRead. A new row therefore
     * gets both values, while an existing row keeps its stored unlock date and takes the new read
     * date.
     */
    default void restoreChapter(long chapterId, Date dateUnlocked, Date dateRead) {
        insertOrIgnoreChapter(chapterId, dateUnlocked, dateRead);
        updateChapter(chapterId, dateRead);
    }

    Maybe<List<Long>> getCompletedBook();

    Single<Boolean> isFirstChapterRead(long excludedChapterId);
}
