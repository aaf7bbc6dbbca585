/*
 * Plain mutable holder for one book record. Either the id-only constructor sets the id and leaves
 * the rest for callers to fill in, or the full constructor sets every field at once.
 */
package com.jalnelin.android.database;

public class Book {

    public long id;

    public String title;

    public String introduction;

    public String author;

    public boolean isPath;

    public boolean isActive;

    public String topCover;

    public String fullCover;

    public String banner;

    public String amazonUrl;

    public String shareUrl;

    public long userPractising;

    public String audiobookFile;

    public long audiobookLenght;

    public String audiobookCover;

    public String horizontalCover;
    public String audiobookBigCover;

    /**
     * Only the id is set here. Strings stay null, flags false and the two long counters 0 until a
     * caller assigns them.
     */
    public Book(long id) {
        this.id = id;
    }

    /**
     * Each argument is stored in the field of the same name, with no checks and no copying.
     * Arguments must therefore be passed in this exact order, since many neighbouring String and
     * long parameters would accept a swapped value silently.
     */
    public Book(long id, String title, String introduction, String author,
                boolean isPath, boolean isActive, String topCover, String fullCover, String banner,
                String amazonUrl, String shareUrl, long userPractising, String audiobookFile,
                long audiobookLenght, String audiobookCover, String horizontalCover, String audiobookBigCover) {
        this.id = id;
        this.title = title;
        this.introduction = introduction;
        this.author = author;
        this.isPath = isPath;
        this.isActive = isActive;
        this.topCover = topCover;
        this.fullCover = fullCover;
        this.banner = banner;
        this.amazonUrl = amazonUrl;
        this.shareUrl = shareUrl;
        this.userPractising = userPractising;
        this.audiobookFile = audiobookFile;
        this.audiobookLenght = audiobookLenght;
        this.audiobookCover = audiobookCover;
        this.horizontalCover = horizontalCover;
        this.audiobookBigCover = audiobookBigCover;
    }
}
