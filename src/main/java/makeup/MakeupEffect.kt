/*
 * Extends the base effect with per-feature makeup state: colors, blend types, intensities,
 * textures and lip and brow switches. Each is a property whose setter stores the value and
 * forwards it at once under a fixed string key, colors as toArray() arrays, flags as 1.0 or 0.0,
 * textures through setTexture. The params getter rebuilds the whole state under those keys. A new
 * combination goes through applyCombination, which either replays defaults through every setter in
 * reset() or sends the current params, minus the combination, as one reset command.
 */
package makeup

import model.Color4
import model.ControlBundle

/**
 * Defaults match what reset() assigns except filterLevel, which starts at 0.0 in the base class
 * while reset() sets it to 1.0 before filterScale is applied.
 */
class MakeupEffect(
    controlBundle: ControlBundle
) : BaseEffect(controlBundle) {

    /**
     * Property initializers write the backing field directly, so defaults like this all-zero color
     * are not passed to setParam until the setter or reset() runs.
     */
    var lipColor: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_lip_color", value.toArray())
        }

    var lipColorV2: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_lip_color_v2", value.toArray())
        }

    var lipColor2: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_lip_color2", value.toArray())
        }

    /**
     * Keys keep their mixed case (eyeLiner, eyeBrow, and both eyelash and eyeLash) and are spelled
     * out again in params, so a renamed key must change in both places.
     */
    var eyeLinerColor: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_eyeLiner_color", value.toArray())
        }

    var eyelashColor: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_eyelash_color", value.toArray())
        }

    var blusherColor: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_blusher_color", value.toArray())
        }

    var blusherColor2: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_blusher_color2", value.toArray())
        }

    var foundationColor: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_foundation_color", value.toArray())
        }

    var highlightColor: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_highlight_color", value.toArray())
        }

    var shadowColor: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_shadow_color", value.toArray())
        }

    var eyeBrowColor: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_eyeBrow_color", value.toArray())
        }

    var pupilColor: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_pupil_color", value.toArray())
        }

    var eyeColor: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_eye_color", value.toArray())
        }

    var eyeColor2: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_eye_color2", value.toArray())
        }

    var eyeColor3: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_eye_color3", value.toArray())
        }

    var eyeColor4: Color4 = Color4(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            setParam("makeup_eye_color4", value.toArray())
        }
    /**
     * Blend types are Ints passed through unchanged; all start and reset at 0 except
     * blendTypePupil, which uses 1 in both places.
     */
    var blendTypeEye: Int = 0
        set(value) {
            field = value
            setParam("blend_type_tex_eye", value)
        }

    var blendTypeEye2: Int = 0
        set(value) {
            field = value
            setParam("blend_type_tex_eye2", value)
        }

    var blendTypeEye3: Int = 0
        set(value) {
            field = value
            setParam("blend_type_tex_eye3", value)
        }

    var blendTypeEye4: Int = 0
        set(value) {
            field = value
            setParam("blend_type_tex_eye4", value)
        }

    var blendTypeEyeLash: Int = 0
        set(value) {
            field = value
            setParam("blend_type_tex_eyeLash", value)
        }

    var blendTypeEyeLiner: Int = 0
        set(value) {
            field = value
            setParam("blend_type_tex_eyeLiner", value)
        }

    var blendTypeBlusher: Int = 0
        set(value) {
            field = value
            setParam("blend_type_tex_blusher", value)
        }

    var blendTypeBlusher2: Int = 0
        set(value) {
            field = value
            setParam("blend_type_tex_blusher2", value)
        }

    var blendTypePupil: Int = 1
        set(value) {
            field = value
            setParam("blend_type_tex_pupil", value)
        }

    @JvmOverloads
    fun applyCombination(value: ControlBundle?, fullReset: Boolean = true) {
        combinationTexture = value
        if (fullReset) {
            reset()
        } else {
            // Partial path: takes a snapshot of current values, not defaults, and drops
            // Combination, which setTexture was already given above. With only lipTexture set, for
            // example, tex_lip is the sole tex_ key in the command.
            val p = params
            p.remove("Combination")
            // None of the defaults in reset() are applied here, so current settings carry over.
            sendCommand("reset", p)
        }
    }

    /**
     * Walks each feature property back to its default through its setter, so every line issues its
     * own setParam, updateParam or setTexture call. engineEnabled, filterScale and the combination
     * texture are left as they are.
     */
    fun reset() {
        lipType = 0
        lipHighlightEnabled = false
        lipHighlightStrength = 0.0

        twoColor = false

        browWarp = false

        machineLevel = false
        browWarpType = 0
        makeupIntensity = 1.0
        // Goes through the base setter, so it is stored as 1.0 * filterScale: with a scale of 0.8,
        // filterLevel reads back as 0.8.
        filterLevel = 1.0

        eyeLinerIntensity = 0.0
        lipIntensity = 0.0
        blusherIntensity = 0.0
        pupilIntensity = 0.0
        eyeBrowIntensity = 0.0
        eyeIntensity = 0.0
        eyelashIntensity = 0.0
        foundationIntensity = 0.0
        highlightIntensity = 0.0
        shadowIntensity = 0.0
        // A null still goes through setTexture, so a bind with null is scheduled for each slot,
        // not only the field cleared.
        lipTexture = null
        browTexture = null
        eyeTexture = null
        eyeTexture2 = null
        eyeTexture3 = null
        eyeTexture4 = null
        pupilTexture = null
        eyeLashTexture = null
        eyeLinerTexture = null
        blusherTexture = null
        blusherTexture2 = null
        foundationTexture = null
        highlightTexture = null
        shadowTexture = null
        lipColor = Color4(0.0, 0.0, 0.0, 0.0)
        lipColorV2 = Color4(0.0, 0.0, 0.0, 0.0)
        lipColor2 = Color4(0.0, 0.0, 0.0, 0.0)
        eyeLinerColor = Color4(0.0, 0.0, 0.0, 0.0)
        eyelashColor = Color4(0.0, 0.0, 0.0, 0.0)
        blusherColor = Color4(0.0, 0.0, 0.0, 0.0)
        blusherColor2 = Color4(0.0, 0.0, 0.0, 0.0)
        foundationColor = Color4(0.0, 0.0, 0.0, 0.0)
        highlightColor = Color4(0.0, 0.0, 0.0, 0.0)
        shadowColor = Color4(0.0, 0.0, 0.0, 0.0)
        eyeBrowColor = Color4(0.0, 0.0, 0.0, 0.0)
        pupilColor = Color4(0.0, 0.0, 0.0, 0.0)
        eyeColor = Color4(0.0, 0.0, 0.0, 0.0)
        eyeColor2 = Color4(0.0, 0.0, 0.0, 0.0)
        eyeColor3 = Color4(0.0, 0.0, 0.0, 0.0)
        eyeColor4 = Color4(0.0, 0.0, 0.0, 0.0)

        blendTypeEye = 0
        blendTypeEye2 = 0
        blendTypeEye3 = 0
        blendTypeEye4 = 0
        blendTypeEyeLash = 0
        blendTypeEyeLiner = 0
        blendTypeBlusher = 0
        blendTypeBlusher2 = 0
        blendTypePupil = 1
    }

    /**
     * Per-feature intensities start and reset at 0.0; the overall makeupIntensity from the base
     * class is separate and resets to 1.0.
     */
    var lipIntensity: Double = 0.0
        set(value) {
            field = value
            setParam("makeup_intensity_lip", value)
        }

    var eyeLinerIntensity: Double = 0.0
        set(value) {
            field = value
            setParam("makeup_intensity_eyeLiner", value)
        }

    var eyeIntensity: Double = 0.0
        set(value) {
            field = value
            setParam("makeup_intensity_eye", value)
        }

    var blusherIntensity: Double = 0.0
        set(value) {
            field = value
            setParam("makeup_intensity_blusher", value)
        }

    var pupilIntensity: Double = 0.0
        set(value) {
            field = value
            setParam("makeup_intensity_pupil", value)
        }

    /**
     * Calls engine.setEnabled directly instead of setParam, so the first write builds the lazy
     * engine. It is absent from params and untouched by reset(), so neither a snapshot nor a reset
     * changes it.
     */
    var engineEnabled: Boolean = false
        set(value) {
            field = value
            engine.setEnabled(value)
        }

    var eyelashIntensity: Double = 0.0
        set(value) {
            field = value
            setParam("makeup_intensity_eyelash", value)
        }

    var foundationIntensity: Double = 0.0
        set(value) {
            field = value
            setParam("makeup_intensity_foundation", value)
        }
    var eyeBrowIntensity: Double = 0.0
        set(value) {
            field = value
            setParam("makeup_intensity_eyeBrow", value)
        }

    var highlightIntensity: Double = 0.0
        set(value) {
            field = value
            setParam("makeup_intensity_highlight", value)
        }

    var shadowIntensity: Double = 0.0
        set(value) {
            field = value
            setParam("makeup_intensity_shadow", value)
        }

    /**
     * Texture setters hand the new value to setTexture directly, so the scheduled bind gets the
     * same value whether the field is written before or after; the slot key matches the one in
     * params.
     */
    var lipTexture: ControlBundle? = null
        set(value) {
            setTexture("tex_lip", value)
            field = value
        }

    var browTexture: ControlBundle? = null
        set(value) {
            setTexture("tex_brow", value)
            field = value
        }

    var eyeTexture: ControlBundle? = null
        set(value) {
            setTexture("tex_eye", value)
            field = value
        }

    var eyeTexture2: ControlBundle? = null
        set(value) {
            setTexture("tex_eye2", value)
            field = value
        }

    var eyeTexture3: ControlBundle? = null
        set(value) {
            setTexture("tex_eye3", value)
            field = value
        }

    var eyeTexture4: ControlBundle? = null
        set(value) {
            setTexture("tex_eye4", value)
            field = value
        }

    var pupilTexture: ControlBundle? = null
        set(value) {
            setTexture("tex_pupil", value)
            field = value
        }

    var eyeLashTexture: ControlBundle? = null
        set(value) {
            setTexture("tex_eyeLash", value)
            field = value
        }

    var eyeLinerTexture: ControlBundle? = null
        set(value) {
            setTexture("tex_eyeLiner", value)
            field = value
        }

    var blusherTexture: ControlBundle? = null
        set(value) {
            setTexture("tex_blusher", value)
            field = value
        }

    var blusherTexture2: ControlBundle? = null
        set(value) {
            setTexture("tex_blusher2", value)
            field = value
        }

    var foundationTexture: ControlBundle? = null
        set(value) {
            setTexture("tex_foundation", value)
            field = value
        }

    var highlightTexture: ControlBundle? = null
        set(value) {
            setTexture("tex_highlight", value)
            field = value
        }

    var shadowTexture: ControlBundle? = null
        set(value) {
            field = value
            setTexture("tex_shadow", value)
        }

    /**
     * lipType and browWarpType go out as Int, while the boolean switches below are turned into
     * Double 1.0 or 0.0.
     */
    var lipType: Int = 0
        set(value) {
            field = value
            setParam("lip_type", value)
        }

    /**
     * The same 1.0/0.0 encoding is used in params, so a snapshot matches what the setters sent.
     */
    var twoColor: Boolean = false
        set(value) {
            field = value
            setParam("is_two_color", if (value) 1.0 else 0.0)
        }

    var lipHighlightEnabled: Boolean = false
        set(value) {
            field = value
            setParam("makeup_lip_highlight_enable", if (value) 1.0 else 0.0)
        }

    var lipHighlightStrength: Double = 0.0
        set(value) {
            field = value
            setParam("makeup_lip_highlight_strength", value)
        }

    var browWarp: Boolean = false
        set(value) {
            field = value
            setParam("brow_warp", if (value) 1.0 else 0.0)
        }

    var browWarpType: Int = 0
        set(value) {
            field = value
            setParam("brow_warp_type", value)
        }

    /**
     * Replaces the base version, which only sets the texture: here every new combination also runs
     * a full reset() through applyCombination's default fullReset = true.
     */
    @JvmOverloads
    override fun setCombination(value: ControlBundle?) {
        applyCombination(value)
    }

    /**
     * Builds a new map on each read without calling the base getter, repeating its keys
     * Combination, makeup_intensity, filter_level and machine_level. Insertion order is kept:
     * combination, switches and intensities, textures, colors, then blend types.
     */
    override val params: LinkedHashMap<String, Any>
        get() {
            val p = LinkedHashMap<String, Any>()
            // Combination and every texture are added only when non-null, so an empty slot shows
            // as a missing key, never a null value.
            combinationTexture?.let { p["Combination"] = it }
            p["lip_type"] = lipType
            p["is_two_color"] = if (twoColor) 1.0 else 0.0
            p["makeup_lip_highlight_enable"] = if (lipHighlightEnabled) 1.0 else 0.0
            p["makeup_lip_highlight_strength"] = lipHighlightStrength
            p["brow_warp"] = if (browWarp) 1.0 else 0.0
            p["machine_level"] = if (machineLevel) 1.0 else 0.0
            p["brow_warp_type"] = browWarpType
            p["makeup_intensity"] = makeupIntensity
            // filterLevel was scaled when stored, so the map holds the scaled value, not the one
            // assigned.
            p["filter_level"] = filterLevel
            p["makeup_intensity_lip"] = lipIntensity
            p["makeup_intensity_eyeLiner"] = eyeLinerIntensity
            p["makeup_intensity_blusher"] = blusherIntensity
            p["makeup_intensity_pupil"] = pupilIntensity
            p["makeup_intensity_eyeBrow"] = eyeBrowIntensity
            p["makeup_intensity_eye"] = eyeIntensity
            p["makeup_intensity_eyelash"] = eyelashIntensity
            p["makeup_intensity_foundation"] = foundationIntensity
            p["makeup_intensity_highlight"] = highlightIntensity
            p["makeup_intensity_shadow"] = shadowIntensity
            lipTexture?.let { p["tex_lip"] = it }
            browTexture?.let { p["tex_brow"] = it }
            eyeTexture?.let { p["tex_eye"] = it }
            eyeTexture2?.let { p["tex_eye2"] = it }
            eyeTexture3?.let { p["tex_eye3"] = it }
            eyeTexture4?.let { p["tex_eye4"] = it }
            pupilTexture?.let { p["tex_pupil"] = it }
            eyeLashTexture?.let { p["tex_eyeLash"] = it }
            eyeLinerTexture?.let { p["tex_eyeLiner"] = it }
            blusherTexture?.let { p["tex_blusher"] = it }
            blusherTexture2?.let { p["tex_blusher2"] = it }
            foundationTexture?.let { p["tex_foundation"] = it }
            highlightTexture?.let { p["tex_highlight"] = it }
            shadowTexture?.let { p["tex_shadow"] = it }
            // Colors are converted with toArray() on each read, matching what their setters send.
            p["makeup_lip_color"] = lipColor.toArray()
            p["makeup_lip_color_v2"] = lipColorV2.toArray()
            p["makeup_lip_color2"] = lipColor2.toArray()
            p["makeup_eyeLiner_color"] = eyeLinerColor.toArray()
            p["makeup_eyelash_color"] = eyelashColor.toArray()
            p["makeup_blusher_color"] = blusherColor.toArray()
            p["makeup_blusher_color2"] = blusherColor2.toArray()
            p["makeup_foundation_color"] = foundationColor.toArray()
            p["makeup_highlight_color"] = highlightColor.toArray()
            p["makeup_shadow_color"] = shadowColor.toArray()
            p["makeup_eyeBrow_color"] = eyeBrowColor.toArray()
            p["makeup_pupil_color"] = pupilColor.toArray()
            p["makeup_eye_color"] = eyeColor.toArray()
            p["makeup_eye_color2"] = eyeColor2.toArray()
            p["makeup_eye_color3"] = eyeColor3.toArray()
            p["makeup_eye_color4"] = eyeColor4.toArray()
            p["blend_type_tex_eye"] = blendTypeEye
            p["blend_type_tex_eye2"] = blendTypeEye2
            p["blend_type_tex_eye3"] = blendTypeEye3
            p["blend_type_tex_eye4"] = blendTypeEye4
            p["blend_type_tex_eyeLash"] = blendTypeEyeLash
            p["blend_type_tex_eyeLiner"] = blendTypeEyeLiner
            p["blend_type_tex_blusher"] = blendTypeBlusher
            p["blend_type_tex_blusher2"] = blendTypeBlusher2
            p["blend_type_tex_pupil"] = blendTypePupil
            return p
        }
}
