/*
 * Carries one picker result: the source type, the selected media, the caller's data and action,
 * and whether the first item is a video, with extra getters under other names.
 */
package app.user

import com.luck.picture.lib.entity.LocalMedia

data class PickPhotoBean(val type: Int, val list: List<LocalMedia>, val data: Any?, val isVideo: Boolean = false, val action: Int = 0) {
    /** list 与 action 的其他读法 */
    val listValue: List<LocalMedia> get() = list
    val selectPhotos: List<LocalMedia> get() = list
    val actionCode2: Int get() = action

    override fun toString(): String {
        return "PickPhotoBean(type=$type, list=$list, data=$data, isVideo=$isVideo, action=$action)"
    }
}
