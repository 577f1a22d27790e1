/*
 * Queues socket red-packet beans and shows the newest as a task red-packet popup, through one
 * lazily created shared instance. The show methods read the last bean without removing it, so it
 * can show again until removeBean or clearBeans drops it. showRedPacket needs a home-site packet
 * on the home screen, while tryShowRedPacket applies that check only to home-site packets and
 * skips an activity already showing a popup.
 */
package app.user

import android.app.Activity
import com.lxj.xpopup.core.BasePopupView
import com.garrovia.chat.common.net.entity.SocketDataBean
import com.garrovia.chat.common.view.redpacket.TaskRedPacketDialog

class RedPacketPopupManager {

    /**
     * Kept in arrival order, so last() gives the newest bean.
     */
    val beanQueue: MutableList<SocketDataBean> = mutableListOf()
    var currentPopup: BasePopupView? = null
    var enabled: Boolean = false

    fun addBean(bean: SocketDataBean?) {
        bean?.let { beanQueue.add(it) }
    }

    fun removeBean(bean: SocketDataBean?) {
        bean?.let { beanQueue.remove(it) }
    }

    fun clearBeans() {
        beanQueue.clear()
    }

    fun showRedPacket(activity: Activity) {
        // Any exception from the checks or the dialog is swallowed, leaving currentPopup
        // unchanged.
        runCatching {
            if (beanQueue.isNotEmpty()) {
                val bean = beanQueue.last()
                // Only home-site packets are shown here, and only on the home screen
                if (bean.homeSite == 1 && ActivityStack.getInstance().isHomeActivity && UserSession.getInstance().sourceType == 0) {
                    currentPopup = TaskRedPacketDialog.show(activity, bean)
                }
            }
        }
    }

    fun tryShowRedPacket(activity: Activity) {
        runCatching {
            if (activity.isFinishing || activity.isDestroyed)
                return@runCatching

            // A popup is already showing in this activity
            if (currentPopup?.isShow() == true) {
                if (currentPopup?.context == activity)
                    return@runCatching
            }

            if (beanQueue.isNotEmpty()) {
                val bean = beanQueue.last()
                if (bean.homeSite == 1) {
                    if (!ActivityStack.getInstance().isHomeActivity || UserSession.getInstance().sourceType != 0)
                        return@runCatching
                }
                currentPopup = TaskRedPacketDialog.show(activity, bean)
            }
        }
    }

    companion object {
        val instance: RedPacketPopupManager by lazy { RedPacketPopupManager() }
    }

}
