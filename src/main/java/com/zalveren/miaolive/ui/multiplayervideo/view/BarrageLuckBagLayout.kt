/*
 * Shows a one-line notice that a user opened a lucky bag with a gift, colours the sender name and
 * the gift name, then slides the whole layout in from the right edge, holds it centred and slides
 * it out to the left. The text view is looked up only when inflation finishes, so
 * showLuckBagBarrage must not run before onFinishInflate.
 */
package com.zalveren.miaolive.ui.multiplayervideo.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.malai.bfirelive.R
import com.zalveren.miaolive.ui.multiplayervideo.model.LuckyBag
import com.zalveren.miaolive.util.dpToPixels

class BarrageLuckBagLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in onFinishInflate, and reading this lateinit field before then throws.
     */
    private lateinit var luckBagInfoView: TextView

    fun showLuckBagBarrage(barrage: LuckyBag) {
        val info = context.getString(
            R.string.open_luck_bag,
            barrage.fromUser.name, barrage.openGift.name
        )
        val spannable = SpannableString(info)
        val color = ContextCompat.getColor(context, R.color.color_primary_dark)
        // Colours the first fromUser.name.length characters, so it assumes the formatted string
        // starts with the sender name.
        spannable.setSpan(
            ForegroundColorSpan(color),
            0,
            barrage.fromUser.name.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colours the tail that matches the gift name's length, assuming the string ends with it;
        // for example info of length 20 and a 4-character gift name give the range 16 to 20.
        spannable.setSpan(
            ForegroundColorSpan(color),
            info.length - barrage.openGift.name.length,
            info.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        luckBagInfoView.text = spannable

        // The width is estimated from the measured text plus 48dp instead of the view's laid-out
        // width, and only this estimate is used for centring.
        val width =
            luckBagInfoView.paint.measureText(info) + 48.dpToPixels().toFloat()
        val screenWidth = resources.displayMetrics.widthPixels
        // For example a 1080px screen and a 480px estimate give a resting translationX of 300.
        val translationX = (screenWidth - width) / 2
        val animatorIn =
            ObjectAnimator.ofFloat(this, "translationX", screenWidth.toFloat(), translationX)
                .setDuration(500)
        val animatorOut =
            ObjectAnimator.ofFloat(this, "translationX", translationX, -screenWidth.toFloat())
                .setDuration(500)
        // Inside the set this delay starts only after animatorIn ends, so the notice rests centred
        // for 2.2s and the whole sequence takes about 3.2s.
        animatorOut.startDelay = 2200
        val set = AnimatorSet()
        set.play(animatorIn).before(animatorOut)
        set.start()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        luckBagInfoView = findViewById(R.id.tv_luck_bag_info)
    }

}
