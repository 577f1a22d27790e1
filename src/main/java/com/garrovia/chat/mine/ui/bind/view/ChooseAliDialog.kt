/*
 * Shows a bottom popup that lists Platform accounts in a RecyclerView and reports the row the user
 * taps. The companion show builds the XPopup with dragging off and a shadowed background. onCreate
 * then binds the layout, registers one row layout, fills each row through bindPlatformItem, and on
 * a row tap calls onItemClick before dismissing.
 */
package com.garrovia.chat.mine.ui.bind.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.core.BasePopupView
import com.garrovia.chat.common.base.BaseBottomPopupView
import com.garrovia.chat.common.base.navigationIconColor
import com.garrovia.chat.common.net.entity.Platform
import com.drake.brv.BindingAdapter
import java.lang.reflect.Modifier
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import app.resources.AppResources
import app.binding2.ItemChooseAliBinding
import app.binding2.RecyclerBinding
import com.lxj.xpopup.XPopup

class ChooseAliDialog(
    context: Context,
    val data: List<Platform>,
    val onItemClick: (item: Platform) -> Unit = {}
) :
    BaseBottomPopupView(context) {

    companion object {
        /**
         * Returns the popup view it has just shown, so a caller can keep it and dismiss it itself;
         * onItemClick defaults to doing nothing.
         */
        fun show(
            context: Context,
            data: List<Platform>,
            onItemClick: (item: Platform) -> Unit = {}
        ):
                BasePopupView {
            return XPopup.Builder(context)
                .enableDrag(false)
                .isLightStatusBar(true)
                .navigationBarColor(navigationIconColor())
                .isLightNavigationBar(true)
                .hasShadowBg(true)
                .asCustom(ChooseAliDialog(context, data, onItemClick))
                .show()
        }
    }

    // Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
    lateinit var binding: RecyclerBinding

    override fun getImplLayoutId(): Int = AppResources.layout.dialog_choose_ali

    override fun onCreate() {
        super.onCreate()
        binding = RecyclerBinding.bind(popupImplView)
        // models is assigned only after setup has run, so the adapter already knows the row type
        // when the data arrives.
        binding.recyclerView.apply {
            linear().setup {
                val itemLayout = AppResources.layout.item_choose_ali
                // Register the item layout for Platform models
                if (Modifier.isInterface(Platform::class.java.modifiers)) {
                    addInterfaceType(Platform::class.java) { itemLayout }
                } else {
                    typePool[Platform::class.java] = { itemLayout }
                }
                onBind {
                    bindPlatformItem()
                }
                // The click is attached to each row's item_root view. The model is read before
                // dismiss, so the callback gets the Platform of the tapped row.
                onClick(AppResources.id.item_root) {
                    this@apply.findViewById<ImageView>(AppResources.id.iv_select).isSelected = true
                    val platform = getModel<Platform>()
                    onItemClick.invoke(platform)
                    this@ChooseAliDialog.dismiss()
                }
            }
        }.models = data
    }
}

/**
 * Fills one row with the account of its bound Platform; onBind calls it for every row shown.
 */
private fun BindingAdapter.BindingViewHolder.bindPlatformItem() {
    val platform = getModel<Platform>()
    val itemBinding: ItemChooseAliBinding
    // The item binding is built only the first time a holder is bound and is then stored in viewBinding.
    // Later rebinds reuse it instead of looking it up by reflection again.
    if (viewBinding == null) {
        // Create the item binding through its static factory and cache it on the holder
        itemBinding = ItemChooseAliBinding::class.java.getMethod("a", View::class.java)
            .invoke(null, itemView) as ItemChooseAliBinding
        viewBinding = itemBinding
    } else {
        itemBinding = viewBinding as ItemChooseAliBinding
    }
    itemBinding.secondaryText.text = platform.account
}
