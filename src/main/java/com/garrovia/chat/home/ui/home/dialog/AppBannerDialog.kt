/*
 * Shows a centered popup as wide as the screen, holding an image carousel built from an activity
 * entry's banners and a close button. The companion `show` passes the caller's callback to
 * `onDismiss`. `onCreate` binds the view, ties the carousel to the popup's lifecycle, and attaches
 * the adapter and a circle indicator before binding data. The adapter wraps the same `banners`
 * list, so `bindData` refills that list in place and notifies the adapter instead of replacing it.
 */
package com.garrovia.chat.home.ui.home.dialog

import android.content.Context
import banner.BannerImageAdapter as BannerAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.garrovia.chat.common.net.entity.AppActivityBean
import com.garrovia.chat.common.net.entity.BannerBean
import com.youth.banner.indicator.CircleIndicator
import databinding.AppBannerBinding
import app.resources.AppResources
import app.util.ScreenHelper.getScreenWidth

class AppBannerDialog(context: Context, val info: AppActivityBean? = null) : CenterPopupView(context) {
    companion object{
        fun show(context: Context,bean: AppActivityBean? = null, callback:(()->Unit)?=null){
            XPopup.Builder(context)
                .setPopupCallback(object : SimpleCallback(){
                    override fun onDismiss(view: BasePopupView?) {
                        callback?.invoke()
                    }
                })
                .asCustom(AppBannerDialog(context,bean))
                .show()
        }
    }
    /**
     * Set in `onCreate`; `bindData` touches it, so it may only run after the popup has built its content.
     */
    private lateinit var binding: AppBannerBinding
    /**
     * The adapter holds this instance, so it is only cleared and refilled and never reassigned.
     */
    private val banners = mutableListOf<BannerBean>()
    /**
     * The adapter is created on first access in `onCreate` on the UI thread, so no locking is
     * used.
     */
    private val bannerAdapter: BannerAdapter by lazy(LazyThreadSafetyMode.NONE) { BannerAdapter(banners,true) }

    override fun getImplLayoutId(): Int {
        return AppResources.LayoutIds.dialog_app_banner
    }


    override fun onCreate() {
        super.onCreate()
        binding = AppBannerBinding.bind(popupImplView)
        // The popup is passed as the lifecycle owner, so the carousel follows the popup's
        // lifecycle.
        binding.banner.addBannerLifecycleObserver(this)
            .setAdapter(bannerAdapter)
            .setIndicator(CircleIndicator(context))

        getInfo()
        info?.let {
            bindData(it )
        }
    }

    fun bindData(bean: AppActivityBean) {
        // Clearing first makes a repeated `bindData` replace the entries rather than append to
        // them. An empty `bean.banners` leaves the carousel empty.
        banners.clear()
        banners.addAll(bean.banners)
        bannerAdapter.notifyDataSetChanged()
        // The close handler is set here, so the close button reacts only after `bindData` has run.
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }


    private fun getInfo() {}

    override fun getMaxWidth(): Int {
        // No margin is subtracted, unlike the activity dialog.
        return getScreenWidth(getContext())
    }
}
