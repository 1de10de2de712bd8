/*
 * A ViewPager whose one-argument setCurrentItem jumps to the page without animation, and which
 * tells the pager that a HomeItemBanner child can never scroll, so a horizontal drag that starts
 * on a banner turns the pager's page instead.
 */
package com.zalveren.miaolive.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zalveren.miaolive.ui.view.viewpager2banner.HomeItemBanner

class HomeViewPager : ViewPager {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        if (v is HomeItemBanner) {
            return false
        }
        return super.canScroll(v, checkV, dx, x, y)
    }
}
