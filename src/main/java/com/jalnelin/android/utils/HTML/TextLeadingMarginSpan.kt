package com.jalnelin.android.utils.HTML

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * Indents a list item by (indentation + 1) * gap and draws its label (a bullet or "1.") in the
 * margin, on the item's first line only.
 */
class TextLeadingMarginSpan(
    private val gap: Int,
    private val indentation: Int,
    private val label: String
) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = (indentation + 1) * gap

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        if (first && (text as Spanned).getSpanStart(this) == start) {
            val labelX = x + dir * (indentation * gap)
            val drawX = if (dir < 0) labelX - paint.measureText(label) else labelX.toFloat()
            canvas.drawText(label, drawX.toFloat(), baseline.toFloat(), paint)
        }
    }
}
