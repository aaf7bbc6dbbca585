/*
 * Builds styled text in which each given phrase becomes a clickable, underlined span in the link
 * color.
 */
package com.jalnelin.android.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

public class SpannableUtils {

    public static Spannable makeTextClickable(String content, String[] linkTextList, ClickableSpan[] clickableSpans, int linkColor) {
        Spannable spannableString = new SpannableString(content);
        // The arrays are paired by index, so clickableSpans needs at least as many entries as
        // linkTextList.
        for (int index = 0; index < linkTextList.length; index++) {

            if (content.contains(linkTextList[index])) {
                // Only the first occurrence of each phrase is styled, because indexOf finds the
                // earliest match; phrases absent from content are skipped.
                spannableString.setSpan(clickableSpans[index], content.indexOf(linkTextList[index]), content.indexOf(linkTextList[index]) + linkTextList[index].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), content.indexOf(linkTextList[index]), content.indexOf(linkTextList[index]) + linkTextList[index].length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(linkColor), content.indexOf(linkTextList[index]), content.indexOf(linkTextList[index]) + linkTextList[index].length(), 0);
            }
        }

        return spannableString;
    }
}
