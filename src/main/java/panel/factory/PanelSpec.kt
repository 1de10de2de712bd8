/*
 * An empty class with no members, used as the return type of create.
 */
package panel.factory

class PanelSpec
