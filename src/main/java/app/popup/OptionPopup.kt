/*
 * Builder only collects the options and callback and passes them to the constructor. Nothing is
 * drawn until onCreate, which fills the layout's option list with one row per string.
 */
package app.popup

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.weltario.zuiai.R

/**
 * 底部选项弹窗：每个选项一行，点中后关闭并回调它的下标；最下面是取消。用 Builder 组装。
 */
class OptionPopup(
    context: Context,
    private val options: List<String>,
    private val onSelect: ((Int) -> Unit)?
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_option

    override fun onCreate() {
        super.onCreate()
        val list = findViewById<LinearLayout>(R.id.optionList)
        // Rows are 50dp tall in pixels, so at density 3.0 each row is 50 × 3.0 = 150 px.
        val rowHeight = (50 * resources.displayMetrics.density).toInt()
        // An empty options list leaves only the cancel row.
        options.forEachIndexed { index, option ->
            list.addView(TextView(context).apply {
                text = option
                textSize = 16f
                gravity = Gravity.CENTER
                setTextColor(0xFF222222.toInt())
                setOnClickListener {
                    // The popup is dismissed before the callback runs; with a null callback, a tap
                    // only closes it.
                    dismiss()
                    onSelect?.invoke(index)
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    class Builder(private val context: Context) {
        private var options: List<String> = emptyList()
        private var onSelect: ((Int) -> Unit)? = null

        fun options(options: List<String>) = apply { this.options = options }

        fun onSelect(onSelect: ((Int) -> Unit)?) = apply { this.onSelect = onSelect }

        fun build(): OptionPopup = OptionPopup(context, options, onSelect)
    }
}
