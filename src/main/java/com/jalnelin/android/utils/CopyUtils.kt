/*
 * Java-callable static wrappers that put a highlight or a link on the clipboard through
 * copyToClipboard.
 */
package com.jalnelin.android.utils

import android.content.Context

object CopyUtils {
    @JvmStatic
    fun copyHighlightToClipboard(context: Context, highlighted: String) =
        context.copyToClipboard(highlighted)

    @JvmStatic
    fun copyMentoristLinkToClipboard(context: Context, link: String) =
        context.copyToClipboard(link)
}
