/*
 * Looks up a string resource and parses its HTML markup into styled text in legacy mode.
 */
package com.jalnelin.android.utils;

import android.content.Context;
import android.text.Html;

public final class HtmlUtils {

    public static CharSequence fromHtml(Context context, int res) {
        return Html.fromHtml(context.getString(res), Html.FROM_HTML_MODE_LEGACY);
    }
}
