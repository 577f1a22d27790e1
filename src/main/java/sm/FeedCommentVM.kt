/*
 * Holds the state for one feed moment's detail screen: the loaded moment, its comments, the reply
 * selection and one-shot result events. Every FeedApi call is keyed by commentPosition, so that
 * must be set before loading or deleting. Loads fill comments and moments, then emit through
 * commentsState or momentState. Sending, replying and sharing go through MomentRepository with
 * currentMoment, and do nothing until a moment has loaded.
 */
package sm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.FeedComment
import com.garrovia.chat.common.net.entity.LifeMoment
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import qm.MomentRepository
import unnamed.MutableEventFlow

@Suppress("unused")
class FeedCommentVM : BaseViewModel() {

    val comments: MutableList<FeedComment> = ArrayList()
    /**
     * Moments are appended and never removed, so currentMoment stays the first one loaded across
     * repeated getFeedInfo calls.
     */
    val moments: MutableList<LifeMoment> = ArrayList()
    val commentsState: MutableEventFlow<List<FeedComment>> = MutableEventFlow()
    val momentState: MutableEventFlow<LifeMoment> = MutableEventFlow()
    /**
     * -1 or unset means no comment is selected, so sendComment posts a top-level comment.
     */
    var selectedIndex: MutableLiveData<Int> = MutableLiveData()
    val currentMoment: LifeMoment?
        get() = moments.firstOrNull()
    val deleteResult: MutableEventFlow<Any> = MutableEventFlow()
    private val api: FeedApi by lazy { FeedApi() }
    var commentPosition = -1

    // Loads the moment and its comments concurrently
    fun getFeedInfo() {
        viewModelScope.launch {
            val feed = async { api.getFeedDetail(commentPosition) }
            val comments = async { api.getComments(commentPosition) }
            val feedResult = feed.await()
            val commentsResult = comments.await()
            // Comments are replaced only when the moment loaded, and then cleared even if the
            // comments request failed.
            if (feedResult.isSuccess) {
                feedResult.data?.let { moments.add(it) }
                this@FeedCommentVM.comments.clear()
                commentsResult.data?.let { this@FeedCommentVM.comments.addAll(it) }
            }
            // Both results are emitted whether or not they succeeded, so observers also see
            // failures.
            momentState.setValue(feedResult)
            commentsState.setValue(commentsResult)
        }
    }

    fun loadComments() {
        launchWithCallback({
            api.getComments(commentPosition)
        }) {
            this.comments.clear()
            if (it.isSuccess) {
                it.data?.let(this.comments::addAll)
            }
            // Skips the count if no moment has loaded yet; commentNum is
            // zero after a failed load because the list was cleared.
            currentMoment?.commentNum = this.comments.size
            commentsState.setValue(it)
        }
    }

    fun deleteFeed() {
        launchWithCallback({
            api.deleteFeed(commentPosition)
        }) {
            deleteResult.setValue(it)
        }
    }

    fun shareMoment() {
        val moment = currentMoment ?: return
        MomentRepository.instance.shareMoment(moment)
    }

    fun sendComment(content: String) {
        val index = selectedIndex.value ?: -1
        // A selected index must lie within comments, or the lookup throws.
        val comment = if (index == -1) null else comments[index]
        val moment = currentMoment ?: return
        MomentRepository.instance.sendComment(moment, content, comment)
    }

    fun resetSelectedIndex() {
        selectedIndex.value = -1
    }

    fun replyToComment(index: Int) {
        // The lookup runs before the moment check, so a bad index throws even with no moment
        // loaded.
        val comment = comments[index]
        val moment = currentMoment ?: return
        MomentRepository.instance.replyToComment(moment, comment)
    }

    fun updateAllowOtherSee(data: LifeMoment) {
        currentMoment?.isAllowOtherSee = data.isAllowOtherSee
    }
}
