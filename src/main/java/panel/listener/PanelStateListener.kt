/*
 * Callback contract for panel state: open and layout get the Panel, while close and reset take no
 * arguments.
 */
package panel.listener

import com.effective.android.panel.view.panel.Panel

 interface PanelStateListener {
    fun onPanelOpen(panelView: Panel)

    fun onPanelClose()

    fun onPanelReset()

    /**
     * Receives visibility plus the new and previous width and height.
     */
    fun onPanelLayout(
        panelView: Panel,
        visible: Boolean,
        width: Int,
        height: Int,
        oldWidth: Int,
        oldHeight: Int
    )
}
