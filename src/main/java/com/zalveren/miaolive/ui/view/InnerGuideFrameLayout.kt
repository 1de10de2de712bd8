/*
 * Draws a guide overlay with a hole where a chosen view sits. highlightView stores the target view
 * and a status-bar height. Each onDraw then clears pixels in an oval over that view's screen
 * bounds, shifted up by that height. Nothing here requests a redraw, so the hole shows from the
 * next draw after highlightView.
 */
package com.zalveren.miaolive.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class InnerGuideFrameLayout : FrameLayout {

    var view: View? = null
    var statuHeight = 0

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    fun highlightView(view: View, statuHeight: Int) {
        this.view = view
        this.statuHeight = statuHeight
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val paint = Paint().apply {
            val destPorterDuffMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            flags = Paint.ANTI_ALIAS_FLAG
            xfermode = destPorterDuffMode
        }
        view?.let {
            // Screen coordinates are used as if they were this layout's own. The offset is only
            // right when the layout's left edge is at the screen edge and its top sits statuHeight
            // below the top of the screen.
            val viewLocation = IntArray(2)
            it.getLocationOnScreen(viewLocation)
            val viewLocX = viewLocation[0].toFloat()
            val viewLocY = viewLocation[1].toFloat() - statuHeight

            val rectF = RectF(
                viewLocX,
                viewLocY,
                viewLocX + it.width,
                viewLocY + it.height
            )

            // The corner radii equal the full width and height, and rounded rects scale oversized
            // radii down to fit. A 200×80 rect therefore gets radii of 100 and 40, which is the
            // ellipse inscribed in the rect.
            canvas?.drawRoundRect(rectF, it.width.toFloat(), it.height.toFloat(), paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }
}
