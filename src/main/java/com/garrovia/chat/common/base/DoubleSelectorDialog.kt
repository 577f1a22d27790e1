/*
 * Shows a bottom popup with two independent string wheels and passes the pair chosen on confirm to
 * onSelected. The companion show only forwards its arguments to the constructor through XPopup,
 * with confirmText becoming sure. onCreate sets the optional title and confirm label and loads
 * each wheel from its list at the index of its default. It also wires confirm and cancel, both of
 * which dismiss the popup before calling back.
 */
package com.garrovia.chat.common.base

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.util.ScreenHelper
import com.contrarywind.view.WheelView
import com.lxj.xpopup.core.BottomPopupView
import com.weltario.zuiai.R
import com.lxj.xpopup.XPopup
import extension.setNonDoubleClickListener
import com.contrarywind.adapter.WheelAdapter

class DoubleSelectorDialog(
    context: Context,
    val title: String? = null,
    val sure: String? = null,
    val defaultLeft: String?,
    val defaultRight: String?,
    val listLeft: List<String>,
    val listRight: List<String>,
    val onSelected: (String, String) -> Unit,
    val onCancel: () -> Unit = {}) : BottomPopupView(context) {

    // Serves both wheels. indexOf uses list equality, so it returns -1 for null or for a string
    // that is not in the list.
    inner class ListWheelAdapter(val list: List<String>) : WheelAdapter<String> {
        override fun getItemsCount(): Int = list.size
        override fun getItem(index: Int): String = list[index]
        override fun indexOf(o: String?): Int = list.indexOf(o)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.double_column_wheel_dialog
    }

    override fun onCreate() {
        super.onCreate()
        title?.let { findViewById<TextView>(R.id.wheel_dialog_title).text = it }
        // A null or empty sure leaves the layout's confirm text as it is.
        sure?.let {
            if (it.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_confirm).text = it
            }
        }

        val wvLeft = findViewById<WheelView>(R.id.wvLeft)
        wvLeft.visibility = View.VISIBLE
        wvLeft.adapter = ListWheelAdapter(listLeft)
        // The default is found by equality, at the first equal entry. A null or absent default
        // gives -1, which is passed to the wheel as is.
        wvLeft.currentItem = listLeft.indexOf(defaultLeft)
        wvLeft.setItemsVisibleCount(5)
        wvLeft.dividerType = WheelView.DividerType.WRAP
        wvLeft.lineSpacingMultiplier = 3f
        wvLeft.dividerColor = Color.parseColor("#ff5252")
        wvLeft.dividerWidth = ScreenHelper.dp2px(2f, context)
        wvLeft.setCyclic(false)

        val wvRight = findViewById<WheelView>(R.id.wvRight)
        wvRight.visibility = View.VISIBLE
        wvRight.adapter = ListWheelAdapter(listRight)
        // Uses the same lookup as the left wheel and does not depend on the left choice.
        wvRight.currentItem = listRight.indexOf(defaultRight)
        wvRight.setItemsVisibleCount(5)
        wvRight.dividerType = WheelView.DividerType.WRAP
        wvRight.lineSpacingMultiplier = 3f
        wvRight.dividerColor = Color.parseColor("#ff5252")
        wvRight.dividerWidth = ScreenHelper.dp2px(2f, context)
        wvRight.setCyclic(false)

        findViewById<View>(R.id.tv_confirm).setNonDoubleClickListener {
            dismiss()
            // Each index is read back from its own list, so the callback receives the displayed
            // strings rather than positions.
            onSelected(listLeft[wvLeft.currentItem], listRight[wvRight.currentItem])
        }

        findViewById<View>(R.id.tv_cancel).setNonDoubleClickListener {
            // Cancel dismisses first and then runs onCancel, which does nothing by default.
            dismiss()
            onCancel()
        }

    }

    companion object {
        /**
         * Unlike CitySelectorDialog.show, this makes no empty-list check, and both lists go to the
         * dialog as passed.
         */
        fun show(
            context: Context,
            title: String? = null,
            confirmText: String? = null,
            defaultLeft: String?,
            defaultRight: String?,
            listLeft: List<String>,
            listRight: List<String>,
            onSelected: (String, String) -> Unit,
            onCancel: () -> Unit = {}
        ) {
            // 创建容器
            XPopup.Builder(context).asCustom(
                DoubleSelectorDialog(
                    context,
                    title,
                    confirmText,
                    defaultLeft,
                    defaultRight,
                    listLeft,
                    listRight,
                    onSelected,
                    onCancel
                )
            ).show()
        }
    }
}
