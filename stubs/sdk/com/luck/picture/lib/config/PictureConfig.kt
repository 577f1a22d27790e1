// Stand-in for PictureSelector's PictureConfig (not the real SDK).
package com.luck.picture.lib.config

object PictureConfig {
    const val SINGLE = 1
    const val MULTIPLE = 2
    /** Result Intent extra holding the selected LocalMedia list. */
    const val EXTRA_RESULT_SELECTION = "extra_result_media"
}
