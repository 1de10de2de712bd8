// Stand-in for PanelSwitchHelper (com.effective.android.panel), not served here: the panel type the
// app's panel listener receives. No panel of this library exists here.
package com.effective.android.panel.view.panel;

public interface Panel {
}
