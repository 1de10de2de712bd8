// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the animation view. It draws nothing special
// (it is a plain ImageView); startAnimation() plays nothing and reports the animation finished
// through the callback on the next main-loop turn.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var loops = 0
    var clearsAfterStop = true
    var callback: SVGACallback? = null
    var isAnimating = false
        private set

    private val finishRunnable = Runnable {
        if (isAnimating) {
            isAnimating = false
            if (clearsAfterStop) {
                setImageDrawable(null)
            }
            callback?.onFinished()
        }
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setVideoItem(videoItem, SVGADynamicEntity())
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?, dynamicItem: SVGADynamicEntity?) {
        if (videoItem == null) {
            setImageDrawable(null)
        } else {
            setImageDrawable(SVGADrawable(videoItem, dynamicItem ?: SVGADynamicEntity()))
        }
    }

    fun startAnimation() {
        removeCallbacks(finishRunnable)
        if (drawable !is SVGADrawable) {
            return
        }
        isAnimating = true
        post(finishRunnable)
    }

    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        removeCallbacks(finishRunnable)
        isAnimating = false
        if (clear) {
            setImageDrawable(null)
        }
    }

    /** Nothing to step through: the frame stays empty; andPlay starts (and finishes) playback. */
    fun stepToPercentage(percentage: Double, andPlay: Boolean) {
        if (andPlay) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(finishRunnable)
        isAnimating = false
    }
}
