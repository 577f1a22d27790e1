/*
 * Sends incoming music control state to execute, keyed by that state's control id and type.
 */
package app.music.feature

import app.feature.FeatureBase
import app.state.MusicControlState

class MusicTimeFeature : FeatureBase() {
    override fun onFeaturesData(featuresData: MusicControlState) {
        // the stored params are applied from the callback
        execute(featuresData.controlId, featuresData.controlType) { applyParams(featuresData.params) }
    }
}
