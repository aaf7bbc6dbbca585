/*
 * Turns custom list tags met while Html.fromHtml parses into leading-margin spans. handleTag keeps
 * a stack of open lists. An opening listitem places a zero-length mark at the current end of the
 * output. The matching close finds the last mark of that list's type, removes it and covers the
 * item's text with a TextLeadingMarginSpan labelled with a bullet or a number.
 */
package com.jalnelin.android.utils.HTML

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import org.xml.sax.XMLReader
import java.util.Stack

/**
 * Handles ordered and unordered list tags.
 *
 * Supported tags: ordered, unordered, listitem
 */
class ListTagHandler : Html.TagHandler {

    /**
     * Top is the innermost open list; a listitem outside any list makes peek throw
     * EmptyStackException.
     */
    private val lists = Stack<ListTag>()

    private interface ListTag {

        fun openItem(text: Editable)

        fun closeItem(text: Editable, indentation: Int)

    }

    private class Ul : ListTag {

        override fun openItem(text: Editable) {
            appendNewLine(text)
            text.start(BulletListItem())
        }

        override fun closeItem(text: Editable, indentation: Int) {
            appendNewLine(text)
            val mark = text.getLast<BulletListItem>()
            if (mark != null) {
                text.setSpanFromMark(mark, TextLeadingMarginSpan(GAP_WIDTH, indentation, "\u2022"))
            }
        }

    }

    private class Ol : ListTag {

        /**
         * Each Ol counts on its own, so a nested ordered list restarts at 1 and its third item is
         * labelled "3.".
         */
        private var index = 1;

        override fun openItem(text: Editable) {
            appendNewLine(text)
            text.start(NumberListItem(index))
            index++
        }

        override fun closeItem(text: Editable, indentation: Int) {
            appendNewLine(text)
            val mark = text.getLast<NumberListItem>()
            if (mark != null) {
                text.setSpanFromMark(mark, TextLeadingMarginSpan(GAP_WIDTH, indentation, "${mark.number}."))
            }
        }

    }

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Other tag names are ignored. Indentation is the nesting depth: 0 for a top-level list
        // and 1 for a list nested inside it.
        when (tag) {
            "ordered" -> if (opening) lists.push(Ol()) else lists.pop()
            "unordered" -> if (opening) lists.push(Ul()) else lists.pop()
            "listitem" -> if (opening) lists.peek().openItem(output) else lists.peek().closeItem(output, lists.size - 1)
        }
    }

    companion object {

        private const val GAP_WIDTH = 50

        private fun appendNewLine(text: Editable) {
            if (text.isNotEmpty() && text.last() != '\n') text.append("\n")
        }

        /**
         * Returns the last occurrence of a mark. The mark is an object
         * that can be added to a span to add functionality to it.
         *
         * [T] type of mark to return.
         *
         * @return the last occurrence of [T] type of mark.
         */
        private inline fun <reified T : Mark> Spanned.getLast(): T? {
            val marks = getSpans(0, length, T::class.java)
            return marks.lastOrNull() as T?
        }

        private fun Spannable.setSpanFromMark(mark: Mark, styleSpan: Any) {
            val start = getSpanStart(mark)
            removeSpan(mark)
            // end is read after closeItem appended its newline, so "Intro" followed by the item
            // "Apple" gives a span from 6 to 12, and an empty item gets no span.
            val end = length
            if (start != end) {
                setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        private fun Spannable.start(mark: Mark) {
            setSpan(mark, length, length, Spannable.SPAN_MARK_MARK)
        }

    }

}
