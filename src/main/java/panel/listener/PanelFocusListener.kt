/*
 * Callback interface taking a view, which may be null, and a focus flag.
 */
package panel.listener

import android.view.View

 interface PanelFocusListener {
    fun onFocusChange(v: View?, focus: Boolean)
}
