/*
 * Factory whose create method takes an optional flag that defaults to false.
 */
package panel.factory

class PanelFactory {
    fun create(flag: Boolean = false): PanelSpec = throw NullPointerException()
}
