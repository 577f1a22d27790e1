/*
 * Exposes a PanelSwitchLayout's window as a Kotlin mutable property reference that is bound to the
 * layout. Both get and set cast the stored receiver back to PanelSwitchLayout.
 */
package app.panel.window

import android.view.Window
import com.effective.android.panel.view.PanelSwitchLayout
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class WindowProperty(layout: PanelSwitchLayout) : MutablePropertyReference0(layout) {
    override fun get(): Any? = (receiver as PanelSwitchLayout).window

    override fun getName(): String {
        return "window"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PanelSwitchLayout::class.java)
    }

    /**
     * JVM descriptor of the getter: it takes no arguments and returns android.view.Window.
     */
    override fun getSignature(): String {
        return "getWindow()Landroid/view/Window;"
    }

    override fun set(o: Any?) {
        (receiver as PanelSwitchLayout).window = o as Window
    }
}
