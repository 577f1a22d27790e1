package home.commend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import databinding.CommendListContentBinding
import unnamed.MutableEventFlow

/**
 * 推荐列表：下拉重新加载、上拉加载更多，列表为空时显示提示。
 */
class CommendListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val listBinding = CommendListContentBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnReload(block: () -> Unit) {
        listBinding.refreshLayout.setOnRefreshListener { block() }
    }

    fun setOnLoadMore(block: () -> Unit) {
        listBinding.refreshLayout.setOnLoadMoreListener { block() }
    }

    /** 每次请求结束收起刷新/加载，成功时交出数据，之后按 list 是否为空显示提示 */
    fun <T> observeData(owner: LifecycleOwner, data: MutableEventFlow<T>, list: List<*>, onSuccess: (T?) -> Unit) {
        data.observe(owner) { response ->
            listBinding.refreshLayout.finishRefresh()
            listBinding.refreshLayout.finishLoadMore()
            if (response.isSuccess) onSuccess(response.data)
            listBinding.tipText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
