/*
 * Converts dp to pixels with the context's density and decides whether the screen is in portrait.
 */
package panel.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.WindowManager

 object DisplayUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 10dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (context.resources.displayMetrics.density * dp + 0.5f).toInt()
    }

    @JvmStatic
    fun isPortrait(context: Context): Boolean {
        val orientation = context.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false
        }
        // Reached only when the orientation is neither portrait nor landscape.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val point = Point()
        display.getSize(point)
        // A display with equal width and height counts as portrait.
        return point.x <= point.y
    }
}
