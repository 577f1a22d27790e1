/*
 * Shows a bottom popup with a single non-cyclic wheel over a list of strings, using the middle
 * wheel of the shared selector layout. onCreate fills the optional title and confirm labels,
 * places the wheel on the default value and wires the two buttons. Confirm dismisses and hands the
 * current string to onSelected, while cancel dismisses and calls onCancel. The companion show
 * builds the dialog and displays it through XPopup.
 */
package com.garrovia.chat.common.base

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.weltario.zuiai.R
import extension.setNonDoubleClickListener
import app.util.ScreenHelper

class SingleSelectorDialog(
    context: Context,
    val title: String? = null,
    val sure: String? = null,
    val default: String?,
    val list: List<String>,
    val onSelected: (String) -> Unit,
    val onCancel: () -> Unit = {}
) : BottomPopupView(context) {

    // Exposes the list to WheelView by position, and indexOf gives -1 for a value the list does
    // not contain.
    inner class ListWheelAdapter(val items: List<String>) : WheelAdapter<String> {

        override fun getItemsCount(): Int {
            return items.size
        }

        override fun getItem(index: Int): String {
            return items[index]
        }

        override fun indexOf(o: String?): Int {
            return items.indexOf(o)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_selector
    }

    override fun onCreate() {
        super.onCreate()
        title?.let {
            findViewById<TextView>(R.id.tvTitle).text = it
        }
        // Both a null and an empty confirm label keep the layout's own text.
        sure?.let {
            if (it.isNotEmpty()) {
                findViewById<TextView>(R.id.tvSure).text = it
            }
        }
        val wheel = findViewById<WheelView>(R.id.wvMid)
        wheel.visibility = View.VISIBLE
        wheel.adapter = ListWheelAdapter(list)
        // A null or unlisted default gives index -1, and if the wheel is left untouched,
        // onConfirmClick finds no item there.
        wheel.currentItem = list.indexOf(default)
        wheel.setItemsVisibleCount(5)
        wheel.setDividerType(WheelView.DividerType.WRAP)
        wheel.setLineSpacingMultiplier(3f)
        wheel.setDividerColor(Color.parseColor("#ff7a00"))
        wheel.setDividerWidth(ScreenHelper.dp2px(2f, context))
        wheel.setCyclic(false)

        // The wheel is passed in so that confirm reads its position at click time.
        findViewById<View>(R.id.tvSure).setNonDoubleClickListener {
            onConfirmClick(wheel, it)
        }
        findViewById<View>(R.id.tvCancel).setNonDoubleClickListener {
            onCancelClick(it)
        }
    }

    private fun onConfirmClick(wheel: WheelView, it: View) {
        dismiss()
        // getOrNull returns null for an index outside the list, such as -1 or any index in an
        // empty list. The early return then skips onSelected, although the popup is already
        // dismissed.
        onSelected(list.getOrNull(wheel.currentItem) ?: return)
    }

    private fun onCancelClick(it: View) {
        dismiss()
        onCancel()
    }

    companion object {
        /**
         * Wraps construction and XPopup display, and defaultValue becomes the dialog's initial
         * selection.
         */
        fun show(
            context: Context,
            title: String? = null,
            sure: String? = null,
            defaultValue: String? = null,
            list: List<String>,
            onSelected: (String) -> Unit,
            onCancel: () -> Unit = {}
        ) {
            XPopup.Builder(context)
                .asCustom(
                    SingleSelectorDialog(
                        context,
                        title,
                        sure,
                        defaultValue,
                        list,
                        onSelected,
                        onCancel
                    )
                )
                .show()
        }

        /** 以当前值为默认选中项打开 */
        fun showWithDefaults(
            activity: Context,
            title: String? = null,
            currentSelected: CharSequence? = null,
            options: List<String>?,
            onConfirm: (String) -> Unit
        ) = show(activity, title, defaultValue = currentSelected?.toString(), list = options ?: emptyList(), onSelected = onConfirm)
    }
}
