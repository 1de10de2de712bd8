/*
 * Single-method callback interface whose view argument may be null.
 */
package panel.listener

import android.view.View

interface ViewClickListener {
    fun onViewClick(view: View?)
}
