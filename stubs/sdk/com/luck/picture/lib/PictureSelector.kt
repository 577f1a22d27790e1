// Stand-in for PictureSelector (v2 API): the selection builder keeps its options, but forResult
// opens no picker here, so no media comes back unless a result Intent carries a LocalMedia list
// under PictureConfig.EXTRA_RESULT_SELECTION (not the real SDK).
package com.luck.picture.lib

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

class PictureSelector private constructor(val activity: Activity?, val fragment: Fragment?) {

    fun openGallery(chooseMode: Int) = PictureSelectionModel(this, chooseMode, camera = false)

    fun openCamera(chooseMode: Int) = PictureSelectionModel(this, chooseMode, camera = true)

    companion object {
        @JvmStatic
        fun create(activity: Activity) = PictureSelector(activity, null)

        @JvmStatic
        fun create(fragment: Fragment?) = PictureSelector(fragment?.activity, fragment)

        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun obtainMultipleResult(data: Intent?): MutableList<LocalMedia> =
            (data?.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION) as? List<LocalMedia>)?.toMutableList()
                ?: mutableListOf()
    }
}
