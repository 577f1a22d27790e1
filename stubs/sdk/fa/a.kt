// Stand-in for PanelSwitchHelper's ContentScrollMeasurer under its obfuscated name fa.a (not the real SDK).
package fa

interface a {
    /** getScrollDistance: how far the view scrolls when a panel opens. */
    fun a(defaultDistance: Int): Int

    /** getScrollViewId */
    fun b(): Int
}
