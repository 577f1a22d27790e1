/*
 * Shows a centered popup for one activity entry, with a title, a subtitle, an optional background
 * image and a jump button that opens the entry's route and then closes the popup. The companion
 * `show` builds the popup through XPopup and passes the caller's callback to `onDismiss`.
 * `onCreate` sets `binding` first and only then calls `bindData`, which reads the views through
 * it.
 */
package com.garrovia.chat.home.ui.home.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.garrovia.chat.common.net.entity.AppActivityBean
import databinding.AppActivityBinding
import app.user.AppRouter
import image.ImageLoader
import app.resources.AppResources
import app.util.ScreenHelper.getScreenWidth
import extension.numberDpToPx

class AppActivityDialog(context: Context, val info: AppActivityBean? = null) : CenterPopupView(context){
    companion object{
        /**
         * The callback is attached to `onDismiss`, so it runs whenever the popup closes, including
         * after the jump button navigates.
         */
        fun show(context: Context,bean: AppActivityBean? = null, callback:(()->Unit)?=null){
            XPopup.Builder(context)
                .setPopupCallback(object : SimpleCallback(){
                    override fun onDismiss(view: BasePopupView?) {
                        callback?.invoke()
                    }
                })
                .asCustom(AppActivityDialog(context,bean))
                .show()
        }
    }
    private lateinit var binding: AppActivityBinding

    override fun getImplLayoutId(): Int {
        return AppResources.LayoutIds.dialog_app_activity
    }


    override fun onCreate() {
        super.onCreate()
        // XPopup inflates `popupImplView` from `getImplLayoutId` before `onCreate`, so `binding`
        // can be created here.
        binding = AppActivityBinding.bind(popupImplView)
        getInfo()
        // With a null `info`, nothing is bound and the views keep their layout defaults.
        info?.let {
            bindData(it )
        }
    }

    fun bindData(bean: AppActivityBean) {
        binding.tvTitle.setText(bean.title)
        binding.tvSubTitle.text = bean.subTitle
        ImageLoader.loadImage(binding.ivBg, bean.imageUrl)
        binding.tvJump.text = bean.jumpTxt
        // A null or empty `imageUrl` hides the image view so it leaves no blank area, even though
        // `loadImage` was still called above.
        binding.ivBg.setVisibility(if(bean.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE)
        binding.tvJump.setOnClickListener { handleRouterClick(bean,this@AppActivityDialog,it) }
    }

    private fun handleRouterClick(bean: AppActivityBean,dialog: AppActivityDialog,it: View) {
        // Navigation happens before the dialog is closed through `dismiss()` on the same instance.
        AppRouter.navigate(bean.router)
        dialog.dismiss()
    }

    private fun getInfo() {}

    override fun getMaxWidth(): Int {
        // Leaves 40dp of total horizontal margin inside the screen width.
        return getScreenWidth(getContext()) - numberDpToPx(40)
    }
}
