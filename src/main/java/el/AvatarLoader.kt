package el

import android.widget.ImageView
import image.DrawableUtil

/**
 * 悬浮窗里的头像（圆形）。
 */
object AvatarLoader {

    fun load(view: ImageView?, url: String?) {
        view ?: return
        DrawableUtil.loadAvatar(view, url)
    }
}
