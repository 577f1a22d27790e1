/*
 * Turns match socket messages into video or audio match popups, and wraps runtime permission
 * requests for calls. onMatchMessage parses the JSON and hops onto the current activity's UI
 * thread. handleMatchSocket then picks a dialog by fastMatchType and dismisses any earlier popup.
 * It shows the new one only if no blocking screen, stacked activity or user flag applies, and only
 * for male users. popupRef and showing are shared companion state. The permission helpers show a
 * refused dialog that links to app settings whenever not all permissions are granted.
 */
package app.user

import androidx.fragment.app.FragmentActivity
import app.util.AppSettings
import app.util.JsonHelper
import app.util.PermissionHint
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.dialog.BasePermissionRefusedDialog
import com.garrovia.chat.common.dialog.MatchAudioDialog
import com.garrovia.chat.common.dialog.MatchVideoDialog
import com.garrovia.chat.common.net.entity.MatchSocketBean
import com.weltario.zuiai.R
import java.lang.ref.WeakReference
import extension.requestPermissions

class MatchCallHelper {
    companion object {
        /**
         * Weak, so a dismissed popup is not kept alive. It is replaced each time a new popup is
         * shown.
         */
        var popupRef: WeakReference<CenterPopupView>? = null
        /**
         * In this file it is only ever set, to false, in the fastMatchType 3 branch.
         */
        var showing = false
        const val matchCallKey = "MATCH_CALL_KEY"

        /**
         * True while the popup object has not been collected. This can last past its dismissal.
         */
        fun hasPopupShowing(): Boolean {
            return popupRef?.get() != null
        }

        fun handleMatchSocket(
            bean: MatchSocketBean,
            currentActivity: FragmentActivity
        ) {
            var popupView: CenterPopupView? = null
            // 1 builds a video dialog and 2 an audio dialog, each dismissing the previous popup
            // first, even if the new one is later suppressed. 3 posts to MATCH_ACTION_KEY and
            // leaves popupView null. Any other value also leaves it null, so nothing is shown.
            when (bean.fastMatchType) {
                1 -> {
                    MatchCallHelper.popupRef?.get()?.dismiss()
                    popupView = MatchVideoDialog(currentActivity, bean)
                }

                2 -> {
                    MatchCallHelper.popupRef?.get()?.dismiss()
                    popupView = MatchAudioDialog(currentActivity, bean)
                }

                3 -> {
                    LiveEventBus.get<MatchSocketBean>("MATCH_ACTION_KEY")
                        .post(bean)
                    MatchCallHelper.showing = false
                }
            }
            // The match popup is not shown on top of these screens
            val top = ActivityStack.getInstance().getCurrentActivity()
            // Compares only the top activity's simple class name. A match on any listed name
            // returns before anything is shown.
            if (top != null) {
                val currentTop = top
                if ((currentTop.javaClass.simpleName == "P2PMessageActivity")) {
                    return
                }
                val currentTop1 = top
                if ((currentTop1.javaClass.simpleName == "TopupNewActivity")) {
                    return
                }
                val currentTop2 = top
                if ((currentTop2.javaClass.simpleName == "CertificationActivity")) {
                    return
                }
                val currentTop3 = top
                if ((currentTop3.javaClass.simpleName == "AuthorizationAgreeActivity")) {
                    return
                }
                val currentTop4 = top
                if ((currentTop4.javaClass.simpleName == "AuthorizationResultActivity")) {
                    return
                }
            }
            // Unlike the checks above, this one and the next look through the whole stack, not
            // just the top.
            if (ActivityStack.getInstance().findActivityBySimpleName("EditUserActivity") != null) {
                return
            }
            if (ActivityStack.getInstance()
                    .findActivityBySimpleName("PictureSelectorActivity") != null
            ) {
                return
            }
            // Either user flag being true suppresses the popup.
            if (UserManager.getInstance().isNotifyEnabled) {
                return
            }
            if (UserManager.getInstance().isHeartEnabled) {
                return
            }
            // Needs a built dialog (type 1 or 2) and a male user. The reference is stored and
            // MATCH_CALL_KEY posted before the popup opens.
            if (popupView != null && UserManager.getInstance().isMale) {
                MatchCallHelper.popupRef = WeakReference<CenterPopupView>(popupView)
                LiveEventBus.get<MatchSocketBean>("MATCH_CALL_KEY").post(bean)
                // Touch-outside and back are both disabled, so the popup closes only through its
                // own controls or a later dismiss().
                XPopup.Builder(currentActivity)
                    .dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(popupView).show()
            }
        }

        fun requestAudio(
            activity: FragmentActivity,
            onNext: () -> Unit
        ) {
            // A full grant calls onNext. A partial or full denial shows the audio refused dialog
            // instead.
            com.hjq.permissions.XXPermissions.with(activity)
                .permission("android.permission.RECORD_AUDIO")
                .requestPermissions(
                    { _: List<String?>?, all: Boolean ->
                        if (all) {
                            onNext.invoke()
                        } else {
                            this.showPermissionRefused(
                                activity,
                                activity.getString(R.string.request_audio_refuse_hint),
                                R.drawable.ic_permission_audio
                            )
                        }
                        Unit
                    }
                )
            // Called right after the request is issued, not from its callback.
            PermissionHint.show(activity, "android.permission.RECORD_AUDIO")
        }

        fun requestVideo(
            activity: FragmentActivity,
            onNext: () -> Unit
        ) {
            // Needs both camera and audio. onNext runs only when both are granted.
            com.hjq.permissions.XXPermissions.with(activity)
                .permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .requestPermissions(
                    { _: List<String?>?, all: Boolean ->
                        if (all) {
                            onNext.invoke()
                        } else {
                            this.showPermissionRefused(
                                activity,
                                activity.getString(R.string.request_video_refuse_hint),
                                R.drawable.ic_permission_video
                            )
                        }
                        Unit
                    }
                )
            PermissionHint.show(activity, "android.permission.RECORD_AUDIO", "android.permission.CAMERA")
        }

        fun requestMedia(
            activity: FragmentActivity,
            onNext: (Boolean) -> Unit
        ) {
            // onNext gets the all-granted flag in every case. On denial the video refused dialog
            // is also shown, so callers must not show their own.
            com.hjq.permissions.XXPermissions.with(activity)
                .permission(
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                .requestPermissions(
                    { _: List<String?>?, all: Boolean ->
                        onNext.invoke(all)
                        if (!all) {
                            this.showPermissionRefused(
                                activity,
                                activity.getString(R.string.request_video_refuse_hint),
                                R.drawable.ic_permission_video
                            )
                        }
                        Unit
                    }
                )
            // Lists only audio and camera, not the storage permissions requested above.
            PermissionHint.show(activity, "android.permission.RECORD_AUDIO", "android.permission.CAMERA")
        }

        fun onMatchMessage(raw: String?) {
            // Null or blank payloads are dropped before parsing.
            if (raw == null || raw.isBlank()) {
                return
            }
            val liveDataBean = JsonHelper.parser().fromJson(
                raw,
                MatchSocketBean::class.java
            )
            val currentActivity = ActivityStack.getInstance().getCurrentActivity()
            // With no current activity the message is dropped. The dialogs are built on that
            // activity's UI thread.
            currentActivity?.runOnUiThread({
                this.handleMatchSocket(
                    liveDataBean,
                    currentActivity
                )
            })
        }

        fun showPermissionRefused(
            activity: FragmentActivity,
            permissionContext: String,
            type: Int
        ) {
            // The dialog's yes action opens this app's system settings page.
            XPopup.Builder(activity)
                .asCustom(
                    BasePermissionRefusedDialog(
                        activity, permissionContext, type,
                        yes = { AppSettings.open(activity) }
                    )
                )
                .show()
        }
    }
}
