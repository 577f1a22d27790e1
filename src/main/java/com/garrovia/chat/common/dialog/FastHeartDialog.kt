/*
 * Shows a centered XPopup with recommended users in a three-column grid, so the user can pick some
 * and greet them all in one request. showFromJson parses a BaseData JSON payload and takes its
 * recommend list. On the current activity's UI thread it builds the dialog and keeps a weak
 * reference to it in the companion. On confirm, the picked uids go to FastHeartRepo.fastHeart. On
 * success the dialog may play gift animations in the activity's content view, schedules a
 * profile-completion prompt when isFinishInfo is false, and dismisses itself.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.chat.ui.FastHeartRepo
import app.chat.ui.UserPickAdapter
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.extension.addItemSpacing
import com.garrovia.chat.common.net.entity.BaseData
import com.garrovia.chat.common.net.entity.UserBean
import com.garrovia.chat.common.util.AppToast
import databinding.DialogFastHeartBinding
import extension.launchRequest
import extension.setNonDoubleClickListener
import app.user.ActivityStack
import router.ArouterNavigator
import com.weltario.zuiai.R
import util.GiftAnimHelper
import app.util.JsonHelper
import java.lang.ref.WeakReference

class FastHeartDialog(context: Context, val list: List<UserBean>):CenterPopupView(context) {

    /**
     * Built lazily on the first confirm, so a dialog that is only shown and closed never creates a
     * repository.
     */
    val repository by lazy {
        FastHeartRepo()
    }

    /**
     * Built from the constructor list and read on confirm for the picked uids.
     */
    val adapter = UserPickAdapter(list)

    override fun onCreate() {
        super.onCreate()
        // The binding is passed to onConfirmClicked rather than kept in a field.
        val binding = DialogFastHeartBinding.bind(popupImplView)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.addItemSpacing(10)
        binding.recyclerView.adapter = adapter

        binding.tvConfirm.setNonDoubleClickListener {
            onConfirmClicked(binding)
        }

    }

    private fun onConfirmClicked(binding: DialogFastHeartBinding) {
        // This local list of picked uids shadows the constructor's user list, so every later use
        // of list in this method, including the delay count, means the uids.
        val list = adapter.getPickedUids()
        if (list.isEmpty()) {
            AppToast.show("至少选中一个")
            return
        }

         // The first lambda sends the request and the second handles its result.
         lifecycleScope.launchRequest(
            {
                repository.fastHeart(list)
            }, {

                // A failed result does nothing, so the dialog stays open and the user can confirm
                // again.
                if (it.isSuccess) {
                    var delayed = 0L
                    it.data?.let { data->
                        if (!data.gift.isNullOrEmpty()) {
                            //展示礼物动画
                            ActivityStack.getInstance().getCurrentActivity()?.let { _context ->
                                val container = _context.findViewById<ViewGroup>(android.R.id.content)
                                // The animation is attached to the current activity's content view
                                // rather than to this popup, so it does not depend on the dismiss
                                // below.
                                GiftAnimHelper.showGiftAnim(container, data.gift.toMutableList(), data.leftGreetNum)
                            }

                        }

                        if (!data.isFinishInfo) {
                            if (list.isNotEmpty()) {
                                delayed = 3000L
                            }
                            // Example: with 4 picked uids the delay is 3000 + 4 * 100 = 3400 ms.
                            // The empty case returned earlier, so the 3000 ms base is always added
                            // here.
                            delayed += list.size * 100
                            // The prompt is posted with a delay instead of shown at once, so it
                            // comes after the gift animation; it is scheduled before dismiss()
                            // runs.
                            binding.root.postDelayed({
                                showCompleteInfoDialog(this)
                            }, delayed)
                        }

                    }
                    dismiss()
                }
            }
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_fast_heart
    }

    /**
     * The dialog is used only for its context; confirming opens the profile edit route.
     */
    private fun showCompleteInfoDialog(owner: FastHeartDialog) {
        BaseDialog.show(
            owner.context,
            "缘分已发出",
            "你的个人信息还不完善，会影响Ta对你的了解，完善信息还会增加曝光哦～",
            confirmText = "去完善信息",
            onConfirm = {
                ArouterNavigator.navigate("/user/edit")
            }
        )
    }

    companion object {

        /**
         * Weak, so the companion does not keep a dismissed dialog or its activity alive;
         * getInstance may therefore return a cleared reference.
         */
        private var instance: WeakReference<FastHeartDialog>? = null
        fun getInstance(): WeakReference<FastHeartDialog>? {
            return instance
        }

        fun setInstance(value: WeakReference<FastHeartDialog>?) {
            this.instance = value
        }

        fun showFromJson(json: String) {
            // A blank string, or a payload whose recommend list is null or empty, returns early,
            // so no empty dialog is shown.
            if (json.isBlank()) return
            val type = object : TypeToken<BaseData>() {}.type
            val resp =  JsonHelper.getGson().fromJson<BaseData>(json, type)
            val data = resp.recommend
            if (data.isNullOrEmpty())
                return

            // Showing is moved onto the current activity's UI thread, so callers on any thread can
            // use this; with no current activity nothing is shown.
            ActivityStack.getInstance().getCurrentActivity()?.let { activity ->
                activity.runOnUiThread {
                    showDialog(context = activity, list = data)
                }
            }
        }

        private fun showDialog(context: FragmentActivity, list: List<UserBean>) {
            //弹窗缘分推荐
            val dialog = FastHeartDialog(context, list)
            // Each call replaces the stored reference with the newest dialog.
            setInstance(WeakReference(dialog))
            XPopup.Builder(context)
                .asCustom(dialog)
                .show()
        }

    }
}
