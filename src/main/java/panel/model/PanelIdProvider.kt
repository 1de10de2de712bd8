/*
 * Single-method interface whose implementers return an Int layout id.
 */
package panel.model

 interface PanelIdProvider {
    fun getLayoutId(): Int
}
