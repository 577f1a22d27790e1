/*
 * Applies a state by loading its bundle at its filter index, with a block that updates params from
 * all its features.
 */
package app.beauty

import app.control.MusicControlState
import app.feature.FeatureBase

class BeautyFeatures : FeatureBase() {
    override fun applyFeatures(featuresData: MusicControlState) {
        loadBundle(
            bundleId = featuresData.bundleId(),
            filterIndex = featuresData.filterIndex()
        ) {
            updateParams(featuresData.allFeatures())
        }
    }
}
