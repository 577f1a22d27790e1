/*
 * Draws an image inside text so that its vertical centre lines up with the centre of the text
 * rather than the baseline. getSize reports the span's width and, when the layout asks for line
 * metrics, widens the ascent and descent to fit the image around the text centre. draw then shifts
 * the canvas so the image sits at that centre relative to baseline y. Both read
 * paint.fontMetricsInt and drawable.bounds, so the drawable's bounds must be set before layout.
 */
package app.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan : ImageSpan {
    constructor(context: Context, resourceId: Int) : super(context, resourceId)

    constructor(drawable: Drawable, verticalAlignment: Int) : super(drawable, verticalAlignment)

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = getDrawable()
        canvas.save()
        val fontMetricsInt = paint.fontMetricsInt
        // Example: y = 100, ascent = -28, descent = 7, image height 40 gives 100 + 7 - 17 - 20 =
        // 70, so the image spans 70..110 around the text centre at 90.
        val transY =
            y + fontMetricsInt.descent - (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 -
                    (drawable.bounds.bottom - drawable.bounds.top) / 2
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        // Restoring undoes the translate so later drawing on the same canvas is not shifted.
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        val drawable = getDrawable()
        val rect = drawable.bounds
        // The argument is null when the caller needs only the width; the line metrics are left
        // untouched then.
        if (fontMetricsInt != null) {
            val paptFontMetricsInt = paint.fontMetricsInt
            val fontHeight = paptFontMetricsInt.descent - paptFontMetricsInt.ascent //文字的高度
            val centY = paptFontMetricsInt.ascent + fontHeight / 2 //文字的中心
            // Example: ascent -28, descent 7 gives fontHeight 35 and centY -11; a 40-pixel image
            // sets the top and ascent to -31 and the bottom and descent to 9.
            val top: Int = centY - (rect.bottom - rect.top) / 2
            val buttom: Int = centY + (rect.bottom - rect.top) / 2
            fontMetricsInt.ascent = top
            fontMetricsInt.top = fontMetricsInt.ascent

            fontMetricsInt.descent = buttom
            fontMetricsInt.bottom = fontMetricsInt.descent
        }
        // The width is bounds.right, which equals the image width when bounds.left is 0.
        return rect.right
    }
}
