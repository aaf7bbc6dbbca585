/*
 * Lets code outside the package build Book objects, since Book's constructor is package-private;
 * createBook forwards every argument unchanged and in the same order.
 */
package com.jalnelin.android.model.book;

public class BooksFactory {

    public static Book createBook(Long id, String title, String author, String category, String banner, String fullCover, boolean isActive, String introduction, String amazonUrl, int importance, String topCover, Long usersPractising, boolean isPath, Float rating, String slug, String audiobookFile, long audiobookLenght, String audiobookCover, String horizontalCover, String audiobookBigCover){
        return new Book(id, title, author, category, banner, fullCover, isActive, introduction, amazonUrl, importance, topCover,usersPractising, isPath, rating, slug, audiobookFile, audiobookLenght, audiobookCover, horizontalCover, audiobookBigCover);
    }


}
