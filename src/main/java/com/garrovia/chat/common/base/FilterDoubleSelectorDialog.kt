/*
 * Shows a bottom popup with two linked wheels for picking a range from one ordered list of
 * strings, with an extra unlimited option. The left wheel offers unlimited followed by every item
 * except the last ten. The right wheel offers the items from index 10 on, or only unlimited while
 * the left wheel sits on unlimited. onCreate builds both wheels and wires their listeners, which
 * keep the right choice at least ten list positions past the left one. Confirm reports both labels
 * to onSelected.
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

class FilterDoubleSelectorDialog(
    context: Context,
    val title: String? = null,
    val sure: String? = null,
    val defaultLeft: String?,
    val defaultRight: String?,
    val unlimited: String,
    val list: List<String>,
    val onSelected: (left: String, right: String) -> Unit,
    val onCancel: () -> Unit = {}
) : BottomPopupView(context) {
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

    // Both wheels are set in onCreate, before any user input, and each wheel's listener reads the
    // other wheel.
    lateinit var wvLeft: WheelView
    lateinit var wvRight: WheelView
    val emptyAdapter = ListWheelAdapter(listOf(unlimited))
    // Right options start at list[10]. Like the left adapter, this throws if the list has fewer
    // than ten items.
    val rightAdapter = ListWheelAdapter(list.subList(10, list.size))
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_selector
    }

    override fun onCreate() {
        super.onCreate()
        title?.let {
            findViewById<TextView>(R.id.tvTitle).text = it
        }
        sure?.let {
            if (it.isNotEmpty()) {
                findViewById<TextView>(R.id.tvSure).text = it
            }
        }
        wvLeft = findViewById(R.id.wvLeft)
        wvLeft.visibility = View.VISIBLE
        wvLeft.adapter = ListWheelAdapter(listOf(unlimited) + list.subList(0, list.size - 10))
        // Left index i shows list[i-1], hence the +1. A default that is not in the list gives
        // indexOf -1, which lands on 0, the unlimited entry.
        wvLeft.currentItem = list.indexOf(defaultLeft) + 1
        wvLeft.setItemsVisibleCount(5)
        wvLeft.setDividerType(WheelView.DividerType.WRAP)
        wvLeft.setLineSpacingMultiplier(3f)
        wvLeft.setDividerColor(Color.parseColor("#ff5252"))
        wvLeft.setDividerWidth(ScreenHelper.dp2px(2f, context))
        wvLeft.setCyclic(false)
        wvLeft.setOnItemSelectedListener {
            onLeftItemSelected(it)
        }

        wvRight = findViewById(R.id.wvRight)
        wvRight.visibility = View.VISIBLE
        // Starts with the unlimited-only adapter when the left wheel opened on unlimited.
        wvRight.adapter = if (wvLeft.currentItem == 0) emptyAdapter else rightAdapter
        wvRight.currentItem = wvRight.adapter.indexOf(defaultRight)
        wvRight.setItemsVisibleCount(5)
        wvRight.setDividerType(WheelView.DividerType.WRAP)
        wvRight.setLineSpacingMultiplier(3f)
        wvRight.setDividerColor(Color.parseColor("#ff5252"))
        wvRight.setDividerWidth(ScreenHelper.dp2px(2f, context))
        wvRight.setCyclic(false)
        wvRight.setOnItemSelectedListener {
            onRightItemSelected(it)
        }

        findViewById<View>(R.id.tvSure).setNonDoubleClickListener {
            onConfirmClick(it)
        }
        findViewById<View>(R.id.tvCancel).setNonDoubleClickListener {
            onCancelClick(it)
        }
    }

    private fun onLeftItemSelected(index: Int) {
        if (index == 0) {
            // 选了不限，必然不限
            wvRight.adapter = ListWheelAdapter(listOf(unlimited))
        } else {
            // Switches back from the unlimited-only adapter once a real left value is picked.
            if (wvRight.adapter != rightAdapter) {
                wvRight.adapter = rightAdapter
            }
            // Right index j shows list[10+j], so this keeps right at least ten positions after
            // left. For example, left 5 (list[4]) with right 2 (list[12]) moves right to 4
            // (list[14]).
            if (index > wvRight.currentItem + 1) {
                wvRight.currentItem = index - 1
            }
        }
    }

    private fun onRightItemSelected(index: Int) {
        // Mirror rule: right 1 (list[11]) with left 5 (list[4]) moves left to 2 (list[1]), the
        // furthest left that is still ten positions before right.
        if (index < wvLeft.currentItem - 1) {
            wvLeft.currentItem = index + 1
        }
    }

    private fun onConfirmClick(it: View) {
        // Dismisses first, then reads each label through whichever adapter that wheel currently
        // holds, so a right wheel showing only unlimited reports the unlimited label.
        dismiss()
        val left = wvLeft.adapter.getItem(wvLeft.currentItem) as String
        val right = wvRight.adapter.getItem(wvRight.currentItem) as String
        onSelected(left, right)
    }

    private fun onCancelClick(it: View) {
        dismiss()
        onCancel()
    }

    companion object {
        /**
         * Builds the dialog and shows it as an XPopup custom popup, passing every argument through
         * unchanged.
         */
        fun show(
            context: Context,
            title: String? = null,
            sure: String? = null,
            defaultLeft: String?,
            defaultRight: String?,
            unlimited: String,
            list: List<String>,
            onSelected: (left: String, right: String) -> Unit,
            onCancel: () -> Unit = {}
        ) {
            XPopup.Builder(context).asCustom(
                FilterDoubleSelectorDialog(
                    context,
                    title,
                    sure,
                    defaultLeft,
                    defaultRight,
                    unlimited,
                    list,
                    onSelected,
                    onCancel
                )
            ).show()
        }
    }
}
