/*
 * Supplies ControlBase with the settings from the shared AppContainer instance and an empty
 * parameter map.
 */
package app.config

import app.base.ControlBase
import app.bundle.ControlBundle
import app.core.AppContainer
import app.settings.ControlSettings

class ControlConfig(controlBundle: ControlBundle) : ControlBase(
    controlBundle
) {


    override fun buildSettings(): ControlSettings {
        return AppContainer.Companion.getInstance().controlSettings()

    }

    /**
     * A new empty map is built on every call.
     */
    override fun defaultParams(): LinkedHashMap<String, Any> {
        return LinkedHashMap()
    }

}
