/*
 * Parses an HTML string into styled text using HtmlCompat's legacy mode.
 */
package com.jalnelin.android.utils.HTML

import android.text.Spanned
import androidx.core.text.HtmlCompat

object StringUtils {
    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
