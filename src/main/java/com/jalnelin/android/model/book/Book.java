/*
 * Holds one book's catalogue data: text, cover image references, audiobook details, flags, a
 * rating and a count of users practising it. Code outside this package builds instances through
 * BooksFactory, because the constructor is package-private. compareTo orders books by the
 * practising count, fewest first.
 */
package com.jalnelin.android.model.book;

public class Book implements Comparable<Book> {
    private final Long id;
    private final String title;
    private final String author;
    private final String category;
    private final String banner;
    private final String fullCover;
    private final boolean isActive;
    private final String introduction;
    private final String amazonUrl;
    private final int importance;
    private final String topCover;
    public long userPractising;
    private final Long usersPractising;
    private final boolean isPath;
    private final Float rating;
    private final String slug;

    /**
     * Unlike the final fields above, these five audiobook and cover fields are public and
     * non-final, so any code holding a Book can reassign them after construction.
     */
    public String audiobookFile;
    public long audiobookLenght;
    public String audiobookCover;
    public String horizontalCover;
    public String audiobookBigCover;

    /**
     * Takes its twenty arguments in the exact order BooksFactory passes them; many share the type
     * String, so swapping two of them still compiles.
     */
    Book(Long id, String title, String author, String category, String banner, String fullCover, boolean isActive, String introduction, String amazonUrl, int importance, String topCover, Long usersPractising, boolean isPath, Float rating, String slug, String audiobookFile, long audiobookLenght, String audiobookCover, String horizontalCover, String audiobookBigCover) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.category = category;
        this.banner = banner;
        this.fullCover = fullCover;
        this.isActive = isActive;
        this.introduction = introduction;
        this.amazonUrl = amazonUrl;
        this.importance = importance;
        this.topCover = topCover;
        this.usersPractising = usersPractising;
        this.isPath = isPath;
        this.rating = rating;
        this.slug = slug;
        this.audiobookFile = audiobookFile;
        this.audiobookLenght = audiobookLenght;
        this.audiobookCover = audiobookCover;
        this.horizontalCover = horizontalCover;
        this.audiobookBigCover = audiobookBigCover;
    }

    public String getAmazonUrl() {
        return amazonUrl;
    }

    public String getAudiobookBigCover() {
        return audiobookBigCover;
    }

    public String getAudiobookCover() {
        return audiobookCover;
    }

    public String getAudiobookFile() {
        return audiobookFile;
    }

    public long getAudiobookLenght() {
        return audiobookLenght;
    }

    public String getAuthor() {
        return author;
    }

    public String getBanner() {
        return banner;
    }

    public String getCategory() {
        return category;
    }

    public String getFullCover() {
        return fullCover;
    }

    public String getHorizontalCover() {
        return horizontalCover;
    }

    public Long getId() {
        return id;
    }

    public int getImportance() {
        return importance;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Returns fullCover, the same value getFullCover gives.
     */
    public String getLatestCover() {
        return fullCover;
    }

    public Float getRating() {
        return rating;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getTopCover() {
        return topCover;
    }

    public Long getUsersPractising() {
        return usersPractising;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isPath() {
        return isPath;
    }

    @Override
    public String toString() {
        // Gives, for example, "title = Focus,id = 7", with no space after the comma.
        return "title = " + title + "," + "id = " + id;
    }

    @Override
    public int compareTo(Book other) {
        // Sorts by usersPractising, ascending: with counts 10 and 25 the result is negative, so
        // the 10-user book sorts first. Both counts are unboxed from Long, so a null count on
        // either book throws NullPointerException.
        return Long.compare(this.getUsersPractising(), other.getUsersPractising());
    }
}
