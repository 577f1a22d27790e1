/*
 * Central place for app-wide prompt and option dialogs. Each companion function builds its texts,
 * picks fallbacks and hands them to BaseDialog.show or an option popup. The confirm callbacks are
 * wired to navigation, permission settings, follow changes or reporting. Callers use the functions
 * statically; the lazily created singleton instance only carries the showing flag, which the
 * withdrawal tip clears on dismiss.
 */
package app.user

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.weltario.zuiai.R
import app.chat.ui.showOptionsPopup
import app.popup.OptionPopup
import router.ArouterNavigator
import app.util.PermissionJumper
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.http.entity.HttpError
import com.garrovia.chat.common.net.entity.LifeMoment
import com.garrovia.chat.common.net.entity.PunishData

class DialogHelper {
    /**
     * Shared flag read through instance; in the code here it is only written, back to false, when
     * the withdrawal tip is dismissed.
     */
    var showing = false

    companion object {
        /**
         * Passed to navigateForResult in showVerifyUse so the hosting activity can match the
         * returned result.
         */
        const val REAL_NAME_REQUEST_CODE = 1001
        /**
         * Created on first access through DialogHelperFactory, so every caller shares one
         * DialogHelper.
         */
        val instance by lazy(DialogHelperFactory)

        private object DialogHelperFactory : () -> DialogHelper {
            override fun invoke(): DialogHelper = DialogHelper()
        }

        /**
         * No-op default for showVerifyUse's onDismiss, so callers can leave out a dismiss handler.
         */
        private object EmptyAction : () -> Unit {
            override fun invoke() {}
        }

        // === 绑定手机号 ===
        fun showBindPhoneDialog(tips: String?, isLogin: Boolean) {
            // Uses whatever activity is on top of ActivityStack; if there is none, no dialog
            // appears and the call does nothing.
            val activity = ActivityStack.instance.currentActivity ?: return
            // Cancelable only when isLogin is true; a null tips falls back to the standard
            // must-bind-phone error message.
            BaseDialog.show(
                activity,
                title = "提示",
                content = tips ?: HttpError.MUST_BIND_PHONE.errorMsg,
                confirmText = "前往绑定手机号",
                backAble = true,
                cancelable = isLogin,
                onConfirm = { ArouterNavigator.navigateWithType("/login/phoneVerify", 3) })
        }

        // === 实名认证 ===
        fun showRealNameVerify(context: Context, content: String? = null) {
            // A null content falls back to the default verification text resource.
            val msg = content ?: context.getString(R.string.filter_edit_verify_content)
            val cancelText = context.getString(R.string.cancel)
            val confirmText = context.getString(R.string.go_verify)
            BaseDialog.show(context, "真人认证提示", msg, cancelText, confirmText, onConfirm = {
                ArouterNavigator.navigate("/user/realHeader")
            })
        }

        // === 权限申请 ===
        fun showNotifyPermissionDialog(activity: FragmentActivity, onCancel: () -> Unit) {
            val msg = activity.getString(R.string.notification_content)
            val cancel = activity.getString(R.string.cancel)
            val confirm = activity.getString(R.string.open_quick)
            // onCancel is forwarded so the caller learns the user declined; confirming instead
            // opens the notification settings through PermissionJumper.
            BaseDialog.show(activity, "消息通知权限", msg, cancel, confirm, onCancel = onCancel, onConfirm = {
                PermissionJumper.openNotification(activity)
            })
        }


        fun showFloatWindowPermission(activity: FragmentActivity) {
            val msg = activity.getString(R.string.float_content)
            val cancel = activity.getString(R.string.cancel)
            val confirm = activity.getString(R.string.open_quick)
            BaseDialog.show(activity, "悬浮窗权限", msg, cancel, confirm, onConfirm = {
                PermissionJumper.openFloatWindow(activity)
            })
        }

        // === 简单选项弹窗 ===
        fun showOptionsDialog(context: Context, options: List<String>, callback: ((Int) -> Unit)?) {
            // The callback receives the zero-based index of the tapped entry in options.
            showOptionsPopup(OptionPopup.Builder(context), context, options, callback).show()
        }

        // === 动态更多菜单 ===
        fun showMomentMenu(
            context: Context,
            feedMoment: LifeMoment,
            onDeleteCancel: (() -> Unit)? = null,
            onVisibility: (() -> Unit)? = null
        ) {
            // The moment's owner gets visibility and delete options; anyone else gets follow and
            // report.
            if (feedMoment.uid == UserManager.instance.uid) {
                val allowShow = feedMoment.isAllowOtherSee
                // The label offers the opposite state: isAllowOtherSee == 1 shows the only-me
                // option, and any other value shows the visible-to-others option.
                val visibilityText = if (allowShow == 1) "仅自己可见" else "他人可见"
                showOptionsDialog(context, listOf(visibilityText, "删除")) { index : Int ->
                    if (index == 0) {
                        onVisibility?.invoke()
                    } else {
                        // Deletion needs a second confirmation; onDeleteCancel runs only after the
                        // user confirms.
                        BaseDialog.show(context, content = "删除该条动态？",
                            confirmText = "删除",
                            onConfirm = { onDeleteCancel?.invoke() })
                    }
                }
            } else {
                // FollowManager's cached state wins; only when it returns null does the moment's
                // own isFollowed == 1 decide. Example: cache null and isFollowed 1 gives true, so
                // the first option reads unfollow.
                val isFollowing = FollowManager.instance.isFollowing(feedMoment.uid)
                    ?: (feedMoment.isFollowed == 1)
                val followAction = if (isFollowing) "取消关注" else "关注"
                showOptionsDialog(context, listOf(followAction, "举报")) {index : Int ->
                    if (index == 0) {
                        // Sets the opposite of the state captured when the menu opened.
                        FollowManager.instance.setFollow(feedMoment.uid, !isFollowing)
                    } else {
                        // Reports the moment by its id, converted to a string, with the Feed
                        // target type.
                        CallGate.guardCall(
                            feedMoment.id.toString(),
                            CallGate.TargetType.Feed
                        )
                    }
                }
            }
        }

        // === 使用须知（实名） ===
        fun showVerifyUse(activity: FragmentActivity, content: String? = null, onDismiss: () -> Unit = EmptyAction) {
            val msg = content ?: activity.getString(R.string.completed_verify_use)
            val cancel = activity.getString(R.string.filter_edit_cancel)
            val confirm = activity.getString(R.string.go_verify)
            // Confirm starts real-name verification for a result tagged with
            // REAL_NAME_REQUEST_CODE; onDismiss runs through the dialog's dismiss callback.
            BaseDialog.show(activity, content = msg, cancelText = cancel, confirmText = confirm,
                onConfirm = {
                    ArouterNavigator.navigateForResult("/user/realName", activity, REAL_NAME_REQUEST_CODE)
                }, dismiss = { onDismiss() })
        }

        // === 图片选择 ===
        fun showPhotoPicker(context: Context, callback: ((Int) -> Unit)?) {
            val take = context.getString(R.string.take_photo_up)
            val pick = context.getString(R.string.album_select_up)
            // Index 0 is take photo and index 1 is pick from album.
            showOptionsDialog(context, listOf(take, pick),callback)
        }

        /** 拍照（0）或相册（1） */
        fun showPhotoSourceDialog(context: Context, callback: ((Int) -> Unit)?) = showPhotoPicker(context, callback)

        fun showPunishDialog(context: Context, data: PunishData?) {
            // Null data shows no dialog; a missing title or content falls back to default texts.
            if (data != null) {
                BaseDialog.show(
                    context,
                    title = data.title ?: "提示",
                    content = data.content ?: "登录异常，请联系客服",
                    cancelText = "取消",
                    confirmText = "联系客服",
                    onConfirm = {
                        AgreementNavigator.initMeiqia(data.userId, data.nickname, data.avatar)
                    }
                )
            }
        }

        fun showWithdrawTip() {
            val activity = ActivityStack.instance.currentActivity
            // Skips when there is no top activity or it is finishing or destroyed, so the dialog
            // is never attached to an activity that is going away.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            val confirm = "去提现"
            // Passed backAble = false and cancelable = false; dismissing resets the shared
            // instance.showing flag to false.
            BaseDialog.show(
                activity,
                title = "满足提现额度",
                content = "已经满足提现额度，提现秒到账哦",
                confirmText = confirm,
                backAble = false,
                cancelable = false,
                onConfirm = { AgreementNavigator.openWithdrawal() },
                dismiss = { instance.showing = false }
            )
        }
    }
}
