/*
 * Holds makeup settings and hands them on in two ways: toParamMap builds the full parameter map in
 * a fixed insertion order, and each property setter pushes only its own changed value through the
 * inherited setParam or setStringParam. Booleans travel as 1.0 or 0.0, lip color as the array from
 * ColorValue.toArray, and textures as resource names. The data config is read from the app
 * container's makeup config on every access.
 */
package app.makeup

import app.config.DataConfig
import app.container.AppContainer
import app.control.ColorValue
import app.control.ControlBundle
import app.param.ControlBase

//美妆参数

class MakeupParams(controlBundle: ControlBundle) :
    ControlBase(controlBundle) {

    /**
     * 眉毛 眼睛 眼线 唇彩 色值
     */
    override fun toParamMap(): LinkedHashMap<String, Any> = linkedMapOf<String, Any>().apply {
        // reverse_alpha has no backing property, so it is sent only as part of the full map and
        // always as 1.0.
        this["reverse_alpha"] = 1.0
        this["is_use_fix"] = if (useFix) 1.0 else 0.0
        // With the default empty array the key is left out of the map, while the setter below
        // pushes the array even when it is empty.
        if (fixMakeupData.isNotEmpty()) {
            this["fix_makeup_data"] = fixMakeupData
        }
        this["makeup_intensity"] = intensity
        this["makeup_intensity_lip"] = lipIntensity
        this["makeup_intensity_eyeLiner"] = eyeLinerIntensity
        this["makeup_intensity_blusher"] = blusherIntensity
        this["makeup_intensity_pupil"] = pupilIntensity
        this["makeup_intensity_eyeBrow"] = eyeBrowIntensity
        this["makeup_intensity_eye"] = eyeIntensity
        this["makeup_intensity_eyelash"] = eyelashIntensity
        // A null texture leaves its key out of the map instead of storing null; the texture
        // setters still pass null through to setStringParam.
        browTexture?.let {  ///需要资源文件名
            this["tex_brow"] = it
        }
        eyeTexture?.let {  ///需要资源文件名
            this["tex_eye"] = it
        }
        pupilTexture?.let {  ///需要资源文件名
            this["tex_pupil"] = it
        }
        eyeLashTexture?.let { ///需要资源文件名
            this["tex_eyeLash"] = it
        }
        eyeLinerTexture?.let {  ///需要资源文件名
            this["tex_eyeLiner"] = it
        }
        blusherTexture?.let {  ///需要资源文件名
            this["tex_blusher"] = it
        }
        highlightTexture?.let {  ///需要资源文件名
            this["tex_highlight"] = it
        }
        this["makeup_lip_color"] = lipColor.toArray()
        // lipMask defaults to true, so a fresh instance sends 1.0 here.
        this["makeup_lip_mask"] = if (lipMask) 1.0 else 0.0
    }

    /**
     * Not cached: each read asks AppContainer again, so it follows whatever makeup config the
     * container holds at that moment.
     */
    override val dataConfig: DataConfig
        get() = AppContainer.getInstance().makeupConfig()

    //////////////////////////////////////////////////固定配置参数//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    var useFix: Boolean = false   ///是否使用相似配置文件
        set(value) {
            field = value
            // Uses the same 1.0/0.0 encoding as toParamMap, so a single-key update and a full map
            // rebuild agree.
            setParam("is_use_fix", if (value) 1.0 else 0.0)
        }

    ///////////////////////////////////////////////////美妆params//////////////////////////////////////////////////
    //美妆参数
    var lipIntensity: Double = 0.0    ///美妆-唇彩 程度
        set(value) {
            field = value
            setParam("makeup_intensity_lip", value)
        }
    var eyeLinerIntensity: Double = 0.0   ///眼影 程度
        set(value) {
            field = value
            setParam("makeup_intensity_eyeLiner", value)
        }
    var blusherIntensity: Double = 0.0    ///腮红 程度
        set(value) {
            field = value
            setParam("makeup_intensity_blusher", value)
        }
    var pupilIntensity: Double = 0.0      ///动态瞳孔 程度
        set(value) {
            field = value
            setParam("makeup_intensity_pupil", value)
        }
    var eyeBrowIntensity: Double = 0.0    ///美妆- 眉毛 程度
        set(value) {
            field = value
            setParam("makeup_intensity_eyeBrow", value)
        }
    var eyeIntensity: Double = 0.0   ///美妆 - 眼睛 程度
        set(value) {
            field = value
            setParam("makeup_intensity_eye", value)
        }
    var eyelashIntensity: Double = 0.0  ///美妆 - 睫毛 程度
        set(value) {
            field = value
            setParam("makeup_intensity_eyelash", value)
        }
    var browTexture: String? = null ///美妆 - 眉毛
        set(value) {
            field = value
            // Clearing the texture by assigning null still forwards the key, with a null value, to
            // setStringParam.
            setStringParam("tex_brow", value)
        }
    var eyeTexture: String? = null ///美妆 - 眼睛
        set(value) {
            field = value
            setStringParam("tex_eye", value)
        }
    var pupilTexture: String? = null //动态瞳孔
        set(value) {
            field = value
            setStringParam("tex_pupil", value)
        }
    var eyeLashTexture: String? = null //美妆 睫毛
        set(value) {
            field = value
            setStringParam("tex_eyeLash", value)
        }
    var eyeLinerTexture: String? = null //美妆 -眼影
        set(value) {
            field = value
            setStringParam("tex_eyeLiner", value)
        }
    var blusherTexture: String? = null //腮红
        set(value) {
            field = value
            setStringParam("tex_blusher", value)
        }
    var highlightTexture: String? = null//高光
        set(value) {
            field = value
            setStringParam("tex_highlight", value)
        }

    /**
     * Default is an empty array, which keeps fix_makeup_data out of toParamMap until a non-empty
     * array is set.
     */
    var fixMakeupData: FloatArray = floatArrayOf()  //相似拟合 美妆参数
        set(value) {
            field = value
            setParam("fix_makeup_data", value)
        }

    /**
     * Unlike the per-part intensities, which start at 0.0, the overall intensity starts at 1.0, so
     * a fresh map sends makeup_intensity 1.0 with every part at 0.0.
     */
    var intensity: Double = 1.0  //程度
        set(value) {
            field = value
            setParam("makeup_intensity", value)
        }

    var lipColor: ColorValue = ColorValue(0.0, 0.0, 0.0, 0.0)
        set(value) {
            field = value
            // Sends the converted array rather than the ColorValue, matching the form that
            // toParamMap stores.
            setParam("makeup_lip_color", value.toArray())
        }

    var lipMask: Boolean = true   //是否使用唇部为mask
        set(value) {
            field = value
            setParam("makeup_lip_mask", if (value) 1.0 else 0.0)
        }


}
