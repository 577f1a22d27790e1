package listener

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onScrolledToBottom] when a scroll down leaves the list unable to scroll further.
 */
open class LoadMoreScrollListener(private val onScrolledToBottom: () -> Unit = {}) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) onScrolledToBottom()
    }
}
