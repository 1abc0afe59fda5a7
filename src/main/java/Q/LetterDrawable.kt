package Q

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape

/** The options of a [LetterDrawable]. */
class LetterDrawableBuilder {
    var width: Int = -1
    var height: Int = -1
    var bold: Boolean = false
    var shape: Shape = RectShape()
    var color: Int = Color.GRAY
    var text: String = ""
}

/** A shape of one colour with a short text centred on it (a contact's initial). */
class LetterDrawable(private val builder: LetterDrawableBuilder) : ShapeDrawable(builder.shape) {
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = if (builder.bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    init {
        paint.color = builder.color
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val r = bounds
        textPaint.textSize = minOf(r.width(), r.height()) / 2f
        canvas.drawText(builder.text, r.exactCenterX(), r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    override fun getIntrinsicWidth(): Int = builder.width

    override fun getIntrinsicHeight(): Int = builder.height
}
