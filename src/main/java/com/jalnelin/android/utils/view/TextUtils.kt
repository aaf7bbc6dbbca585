/*
 * Helpers for TextView text: highlighting or clearing the background of every literal occurrence
 * of a quote, building menu labels whose first character is replaced by an icon, counting words,
 * and reading the current selection. Highlight and clear both cast the view's text to Spannable,
 * set a span per match and pass the same text back to setText. Any exception, such as that cast
 * failing, is logged rather than thrown.
 */
package com.jalnelin.android.utils.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ImageSpan
import android.widget.TextView
import com.jalnelin.android.functionalities.quotes.logic.QuotesLogic
import com.jalnelin.android.logger.EventLogger
import java.util.regex.Pattern

class TextUtils {

    companion object {
        private fun colorTextBackground(
            inputText: Spannable,
            startIndex: Int,
            endIndex: Int,
            color: Int
        ): Spannable {
            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at endIndex takes this background,
            // while text inserted at startIndex does not.
            inputText.setSpan(
                BackgroundColorSpan(color),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            return inputText
        }

        private fun clearTextBackground(
            inputText: Spannable,
            startIndex: Int,
            endIndex: Int
        ): Spannable {
            // Sets a transparent BackgroundColorSpan over the range, leaving spans already on the
            // text in place.
            inputText.setSpan(
                BackgroundColorSpan(Color.TRANSPARENT),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            return inputText
        }


        /**
         * Uses center alignment, whereas the three-argument overload defaults to baseline
         * alignment.
         */
        fun menuIconWithText(drawable: Drawable?): CharSequence {
            // The single space is the character the image replaces.
            return menuIconWithText(drawable, SpannableString(" "), ImageSpan.ALIGN_CENTER)
        }

        /**
         * The image replaces only the first character of text, so text must have at least one
         * character.
         */
        fun menuIconWithText(
            drawable: Drawable?,
            text: SpannableString,
            verticalAlignment: Int = ImageSpan.ALIGN_BASELINE
        ): CharSequence {
            // Bounds set to the intrinsic size make the ImageSpan draw the drawable at its natural
            // size.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            text.setSpan(
                drawable?.let { ImageSpan(it, verticalAlignment) },
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return text
        }

        fun colorSelectedQuote(
            context: Context,
            textView: TextView,
            quoteContent: String,
            color: String?
        ) {
            try {
                // Pattern.quote makes the quote match literally, so characters such as "?" or "("
                // match themselves.
                val quotePattern = Pattern.quote(quoteContent)
                val regex: Regex = Regex(quotePattern)
                val quotes: Sequence<MatchResult> = regex.findAll(textView.text.toString())

                for (quote: MatchResult in quotes) {
                    // A null color falls back to DEFAULT_QUOTE_COLOR, and getQuoteColor yields the
                    // resource id that context.getColor resolves.
                    val currentColor = QuotesLogic.getQuoteColor(
                        color
                            ?: QuotesLogic.DEFAULT_QUOTE_COLOR.toString()
                    )
                    // MatchResult ranges are inclusive, while span ends are exclusive. In "a b a",
                    // the quote "a" matches 0..0 and 4..4 and is colored over [0,1) and [4,5).
                    textView.setText(
                        textView.text.let { it ->
                            colorTextBackground(
                                inputText = it as Spannable,
                                startIndex = quote.range.first,
                                endIndex = quote.range.last + 1,
                                color = context.getColor(currentColor)
                            )
                        }
                    )
                }
            } catch (e: Exception) {
                EventLogger.logErrorMessage(e.message + " Quote content: " + quoteContent + " ")
            }
        }

        fun clearSelectedText(textView: TextView, quoteContent: String) {
            try {
                // Uses the same literal matching as colorSelectedQuote, so the same ranges are
                // cleared.
                val quotePattern = Pattern.quote(quoteContent)
                val regex: Regex = Regex(quotePattern)
                val quotes: Sequence<MatchResult> = regex.findAll(textView.text)

                for (quote: MatchResult in quotes) {
                    textView.setText(
                        textView.text.let {
                            clearTextBackground(
                                inputText = it as Spannable,
                                startIndex = quote.range.first,
                                endIndex = quote.range.last + 1
                            )
                        }
                    )
                }
            } catch (e: Exception) {
                EventLogger.logErrorMessage(e.message + " " + quoteContent)
            }
        }

        fun isMoreThanOneWorldInText(text: String): Boolean {
            // Only trailing whitespace is trimmed. "hello" gives false, "hello world " gives true,
            // and " hello" splits into ["", "hello"] and also gives true.
            return (text.trimEnd().split("\\s+".toRegex()).size > 1)
        }

        fun getCurrentSelectedTextFromView(view: TextView): String{

            // Without focus, the whole text is returned.
            var startSelection = 0
            var endSelection = view.text.length

            if(view.isFocused){
                val selectionStart = view.selectionStart
                val selectionEnd = view.selectionEnd
                // Min and max put the ends in order because a backward selection has start after
                // end, for example 7 and 3 becoming 3..7. Clamping to 0 turns the -1 reported with
                // no selection into an empty result.
                startSelection = Math.max(0, Math.min(selectionStart, selectionEnd));
                endSelection = Math.max(0, Math.max(selectionStart, selectionEnd));
            }

            return view.text.subSequence(startSelection, endSelection).toString()
        }

    }

}
