package com.zhpan.indicator.util

import android.content.res.Resources
import com.zhpan.indicator.option.IndicatorOptions

object IndicatorUtils {
    /**
     * Convert dp to px dimensions.
     *
     * @param dp The dp value.
     * @return Px value.
     */
    @JvmStatic
    public fun dp2px(dp: Float): Int = (Resources.getSystem().displayMetrics.density * dp + 0.5f).toInt()

    /**
     * Half itemSize plus one width-plus-spacing step per position, e.g. 8/2 + (8 + 4) * 2 = 28.
     */
    public fun getItemCenterX(
        indicatorOptions: IndicatorOptions,
        itemSize: Float,
        position: Int,
    ): Float = itemSize / 2 + (indicatorOptions.getItemWidth() + indicatorOptions.getItemSpacing()) * position

    public fun getHalfValue(value: Float): Float = value / 2
}
