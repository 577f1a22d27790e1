/*
 * Posts one HeartAnimUtil animation per gift on the container, the i-th after i × 300 ms, each
 * with the same leftCount.
 */
package util

import android.view.ViewGroup
import app.util.HeartAnimUtil

/** 打招呼成功后的礼物动画：每个礼物弹一次，并显示今日剩余次数 */
object GiftAnimHelper {
    fun showGiftAnim(container: ViewGroup, gifts: MutableList<String>, leftCount: Int) {
        gifts.forEachIndexed { i, gift ->
            container.postDelayed({ HeartAnimUtil.showHeart(container, gift, leftCount) }, i * 300L)
        }
    }
}
