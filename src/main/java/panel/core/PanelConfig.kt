/*
 * Holds one global mutable flag, enabled, which starts as false.
 */
package panel.core

object PanelConfig {
    @JvmField
    var enabled: Boolean = false
}
