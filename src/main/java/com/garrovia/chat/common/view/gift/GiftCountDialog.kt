/*
 * Popup attached to an anchor view that lists integer counts, such as how many of a gift to send.
 * Picking a count hands it to selectListener and then closes the popup. The list is set up in
 * onCreate: an adapter over a copy of the items, a divider drawable between rows, and a vertical
 * layout.
 */
package com.garrovia.chat.common.view.gift

import android.content.Context
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.SelectAdapter
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.FullScreenDialog
import com.lxj.xpopup.widget.SmartDivider
import com.weltario.zuiai.R
import databinding.PopupGiftCountBinding

class GiftCountDialog(
    context: Context,
    private val items: List<Int>,
    private val selectListener: ((Int) -> Unit)?,
) : AttachPopupView(context) {
    private lateinit var binding: PopupGiftCountBinding

    init {
        if (n == null) {
            n = FullScreenDialog(context)
                .e(this)
            // TYPE_APPLICATION_PANEL makes the window a panel shown above the application window
            // it is attached to.
            n.window?.setType(
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_gift_count
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupGiftCountBinding.bind(popupImplView)
        val recyclerView = binding.rvCount

        // A null listener means a pick only dismisses the popup.
        recyclerView.setAdapter(SelectAdapter(items.toMutableList()) {
            selectListener?.invoke(it)
            dismiss()
        })

        recyclerView.addItemDecoration(SmartDivider(
            recyclerView.context,
            1).apply {
            // The default divider is replaced only when the drawable resource resolves.
            ContextCompat.getDrawable(
                recyclerView.context,
                R.drawable.divider_gift_count)?.let { setDrawable(it) }
        })
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            RecyclerView.VERTICAL,
            false)
    }

    override fun P() {

    }


}
