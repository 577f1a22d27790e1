/*
 * Holds the string keys for body-slimming strengths and toggles, orientation and debug as
 * compile-time constants, so every caller shares one spelling per key.
 */
package app.beauty

object BeautyKeys {
    const val bodySlimStrength = "BodySlimStrength"
    const val legSlimStrength = "LegSlimStrength"
    const val waistSlimStrength = "WaistSlimStrength"
    const val shoulderSlimStrength = "ShoulderSlimStrength"
    const val hipSlimStrength = "HipSlimStrength"
    const val headSlim = "HeadSlim"
    const val legSlim = "LegSlim"
    const val clearSlim = "clearSlim" //清除瘦身参数
    const val orientation = "Orientation"
    const val debug = "Debug"
}
