/*
 * Holds the effect state shared by subclasses: a combination texture, overall makeup intensity,
 * filter level and a machine-level flag. Each setter stores its value and forwards it at once,
 * scalars through setParam or updateParam and textures through setTexture, which schedules a bind
 * on an EffectEngine created on first use. The params getter rebuilds the same values under the
 * same keys as a fresh map.
 */
package makeup

import render.EffectEngine
import model.ControlBundle
import control.ControlBase
import app.AppContainer

open class BaseEffect(
    controlBundle: ControlBundle
) : ControlBase(controlBundle) {

    var combinationTexture: ControlBundle?
        get() = combinationTexture2
        set(value) {
            combinationTexture2 = value
            setTexture("Combination", value)
        }

    var combinationTexture2: ControlBundle? = null
        private set

    val engine: EffectEngine by lazy {
        AppContainer.get().createEngine()
    }

    var filterScale: Double = 1.0
    var filterLevel: Double = 0.0
        set(value) {
            // Stores the scaled value, so reads return it: filterScale 0.5 and value 1.0 give 0.5,
            // and a later change to filterScale does not rescale it.
            field = value * filterScale
            updateParam("filter_level", field)
        }

    var machineLevel: Boolean = false
        set(value) {
            field = value
            setParam("machine_level", if (value) 1.0 else 0.0)
        }

    var makeupIntensity: Double = 1.0
        set(value) {
            field = value
            setParam("makeup_intensity", value)
        }

    fun setEngineCombination(value: ControlBundle?) {
        engine.setCombination(value)
    }

    override fun controlEngine(): EffectEngine = engine

    open fun setCombination(value: ControlBundle?) {
        combinationTexture = value
    }

    fun setTexture(key: String, value: ControlBundle?) {
        schedule(key) { engine.bindTexture(effectId(), key, value) }
    }

    override val params: LinkedHashMap<String, Any>
        get() {
            val p = LinkedHashMap<String, Any>()
            combinationTexture?.let { p["Combination"] = it }
            p["makeup_intensity"] = makeupIntensity
            p["filter_level"] = filterLevel
            p["machine_level"] = if (machineLevel) 1.0 else 0.0
            return p
        }
}
