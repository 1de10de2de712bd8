package com.zalveren.miaolive.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

abstract class BottomSheetView : LinearLayout {
    private var startY = 0
    private var startX = 0
    private var deltaY = 0
    private var deltaX = 0

    private var showing = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        // Takes a touch no child consumes, so the drag goes on from an empty part of the sheet;
        // onTouchEvent is already called from dispatchTouchEvent, so it is not called again.
        setOnTouchListener { _, _ -> true }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Stops the parent from intercepting, so this sheet receives the whole drag gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        if (onTouchEvent(ev)) {
            ev?.action = MotionEvent.ACTION_CANCEL
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = event.y.toInt()
                startX = event.x.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                deltaY = (event.y - startY).toInt()
                deltaX = (event.x - startX).toInt()
                // Moves only while the result stays at or above 0, so the sheet can't be dragged
                // above its resting position.
                if (translationY + deltaY >= 0) {
                    translationY += deltaY.toFloat()
                }
            }

            MotionEvent.ACTION_UP -> {
                // On release, less than 50 px down snaps back to 0 and counts as showing; 50 px or
                // more dismisses. For example, 30 snaps back and 80 dismisses.
                if (translationY < 50) {
                    translationY = 0f
                    setShowing(true)
                    visibility = VISIBLE
                }
                if (translationY >= 50) {
                    dismiss()
                }
            }
        }
        // Always returns false, so the event still reaches the children through the normal
        // dispatch.
        return false
    }

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    // Called when the sheet is released after being dragged down far enough
    abstract fun dismiss()
}
