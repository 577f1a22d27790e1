// Stand-in for FaceUnity's effect engine (not the real SDK): stores bound textures and the combination.
package render

open class EffectEngine {
    private val textures = HashMap<String, Any?>()
    private var comb: Any? = null

    fun bindTexture(effectId: Any?, key: String, value: Any?) { textures["$effectId/$key"] = value }
    fun texture(effectId: Any?, key: String): Any? = textures["$effectId/$key"]
    fun setCombination(value: Any?) { comb = value }
    fun getCombination(): Any? = comb
}
