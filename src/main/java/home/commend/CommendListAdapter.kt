/*
 * Drives a RecyclerView of home-list rows in four kinds: profile cards, paper-tape cards, a
 * single-image banner and an image carousel. When type is 1, init inserts the two banner rows into
 * the same MutableList the caller passed in, so later adds and clears also change the caller's
 * list. getItemViewType maps each item to a code, onCreateViewHolder builds the matching holder
 * and onBindViewHolder fills it. Greeting someone from a profile row marks the item and re-binds
 * it. It then posts a call to updateNearestItem, using the layout manager captured in
 * onAttachedToRecyclerView, and that call keeps its chosen index in position.
 */
package home.commend

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ItemBannerBinding
import app.binding3.ItemCommendBannerBinding
import app.binding3.ItemCommendBinding
import app.binding3.ItemPaperTapeBinding
import app.user.ImManager
import app.user.UserManager
import app.util.TipsStore
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.extension.setNickname
import com.garrovia.chat.common.extension.setCornerRadius
import com.garrovia.chat.common.net.entity.BannerBean
import com.garrovia.chat.common.net.entity.BuyDiamondViewFrontPage
import com.garrovia.chat.common.net.entity.HomeCommendBannerBean
import com.garrovia.chat.common.net.entity.HomeListBannerBean
import com.garrovia.chat.common.net.entity.HomeListBean
import com.garrovia.chat.common.net.entity.HomePageBean
import com.garrovia.chat.home.ui.commend.CommendListFragment
import com.youth.banner.indicator.CircleIndicator
import router.ArouterNavigator
import banner.BannerImageAdapter
import app.resources.AppResources
import extension.dpToPx
import extension.setNonDoubleClickListener

/**
 * 推荐列表适配器
 */
class CommendListAdapter(
    val fragment: CommendListFragment,
    val list: MutableList<HomeListBean>,
    val pageBean: HomePageBean<HomeListBean>,
    val type: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Key whose shown flag is reset through TipsStore after each successful greeting.
     */
    val tipsKey = "ACCOST_TIPS_KEY"

    /**
     * Holder for ordinary profile rows, used for view type 0 and any unknown type.
     */
    inner class ProfileViewHolder(val binding: ItemCommendBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.portraitIv.setCornerRadius(binding.root.context.dpToPx(12f))
            binding.picRv.setHasFixedSize(true)
            binding.picRv.layoutManager =
                LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            // The binding is inflated without a parent, so the root has no layout params from its
            // XML. Full width and wrap height are set here instead.
            binding.root.layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
        }
    }

    /**
     * The carousel adapter is built once from the list given at creation. onBindViewHolder has no
     * branch for this holder, so binding never refreshes its images.
     */
    inner class CommendBannerViewHolder(
        val binding: ItemCommendBannerBinding,
        list: List<BannerBean>
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.banner
                .addBannerLifecycleObserver(fragment)
                .setAdapter(BannerImageAdapter(list.toMutableList()))
                .setIndicator(CircleIndicator(binding.root.context))
        }
    }

    /**
     * Every single-image banner row opens the same route when clicked, whatever image it shows.
     */
    open inner class BannerViewHolder(val binding: ItemBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.bannerIv.setCornerRadius(binding.root.context.dpToPx(8f))
            binding.root.setNonDoubleClickListener {
                ArouterNavigator.navigate("/user/edit")
            }
        }
    }

    inner class PaperTapeViewHolder(val binding: ItemPaperTapeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.portraitIv.setCornerRadius(binding.root.context.dpToPx(12f))
        }
    }

    /**
     * Stays null until the adapter is attached to a RecyclerView whose manager is a
     * LinearLayoutManager. While it is null, the refresh that follows a greeting does nothing.
     */
    var layoutManager: LinearLayoutManager? = null

    /**
     * The order matters: the image banner goes in at index 3 first, then the carousel at index 2
     * moves it to index 4. For example, 10 items become 12, with the carousel at 2 and the banner
     * at 4. With exactly 3 items, only the carousel is inserted, because 3 > 3 is false.
     */
    init {
        if (type == 1) {
            // 判断并添加 Banner 到列表
            pageBean.banner?.takeIf { it.isNotBlank() }?.let {
                if (list.size > 3) {
                    list.add(3, HomeListBannerBean(pageBean.banner))
                }
            }
            // 判断并添加 CommendBanner 到列表
            pageBean.bannerList?.takeIf { it.isNotEmpty() }?.let {
                if (list.size > 2) {
                    list.add(2, HomeCommendBannerBean(pageBean.bannerList))
                }
            }
        }
    }

    // 统一清空并刷新
    fun clear() {
        // The local name points to the same list object, so the caller's list is emptied too.
        val list = list
        list.clear()
        notifyDataSetChanged()
    }

    // 统一追加并刷新
    fun appendItems(newItems: List<HomeListBean>) {
        // The start index is read before addAll, so the notified range covers exactly the new
        // positions. For example, 20 existing items plus 10 new ones notify inserts at 20 to 29.
        val start = list.size
        list.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only a LinearLayoutManager or one of its subclasses is kept. Any other manager leaves
        // the field unchanged.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            layoutManager = recyclerView.layoutManager as LinearLayoutManager
        }
    }

    // 按条目种类返回 viewType，onCreateViewHolder 按种类创建
    override fun getItemViewType(position: Int): Int {
        // The view type is the kind of row, so RecyclerView only reuses a holder for an item of
        // the same kind.
        val item = list[position]
        // The banner type checks come before isPaperTapeOn, so a banner item never maps to type 3.
        return when {
            item is HomeListBannerBean -> 1
            item is HomeCommendBannerBean -> 2
            item.isPaperTapeOn() -> 3
            else -> 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType identifies the kind of row, as returned by getItemViewType.
        return when (viewType) {
            1 -> {
                val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context))
                BannerViewHolder(binding)
            }

            2 -> {
                val binding = ItemCommendBannerBinding.inflate(LayoutInflater.from(parent.context))
                CommendBannerViewHolder(
                    binding, pageBean.bannerList
                )
            }

            3 -> {
                val binding = ItemPaperTapeBinding.inflate(LayoutInflater.from(parent.context))
                PaperTapeViewHolder(binding)
            }

            else -> {
                val binding = ItemCommendBinding.inflate(LayoutInflater.from(parent.context))
                ProfileViewHolder(binding)
            }
        }
    }

    /**
     * Each branch matches the holder's class and reads the item at the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        when (holder) {
            is ProfileViewHolder -> {
                holder.binding.apply {
                    // An age that does not parse to a number is shown as 0.
                    ageGenderView.setSexAndAge(item.isMale(), item.age.toIntOrNull() ?: 0)
                    portraitIv.loadImage(item.avatar)
                    tvNewTag.visibility = if (item.isNewUser == 1) View.VISIBLE else View.GONE
                    // Visibility is set first from whether an icon exists. Once the image loads,
                    // the listener hides it again if its right edge reaches contentLayout's width.
                    honorIv.visibility = if (item.decoration?.title?.icon.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // Width comes from the decoration data and falls back to 0 when there is no
                    // title.
                    honorIv.layoutParams.width = item.decoration?.title?.width ?: 0
                    honorIv.loadImage(item.decoration?.title?.icon, listener = {
                        honorIv.visibility =
                            if (item.decoration?.title?.icon.isNullOrEmpty() || honorIv.right >= contentLayout.width) View.GONE else View.VISIBLE
                    })
                    pendantIv.visibility =
                        if (item.decoration?.pendant.isNullOrBlank()) View.GONE else View.VISIBLE
                    pendantIv.loadImage(item.decoration?.pendant, listener = {
                        pendantIv.visibility =
                            if (item.decoration?.pendant.isNullOrBlank() || pendantIv.right >= contentLayout.width) View.GONE else View.VISIBLE
                    })
                    setNickname(nameTv, item.nickname, item.decoration?.colorNickname, false)
                    // 是否在线
                    protraitDot.visibility =
                        if (item.isOnline()) View.VISIBLE else View.GONE
                    // The VIP badge and the accent name colour apply only to male VIP members.
                    // Every other row gets white text, so a recycled row never keeps the previous
                    // colour.
                    vipIv.visibility = if (item.isVipMember() && item.isMale())
                        View.VISIBLE else View.GONE
                    if (item.isVipMember() && item.isMale()) {
                        nameTv.setTextColor(Color.parseColor("#E96E6E"))
                    } else {
                        nameTv.setTextColor(Color.parseColor("#ffffff"))
                    }
                    // The real-portrait badge is shown only for non-male users.
                    realPortraitIv.visibility =
                        if (item.isRealPortrait() && !item.isMale()) View.VISIBLE else View.GONE

                    introduceTv.text = item.sign
                    introduceTv.visibility =
                        if (item.sign.isNullOrBlank()) View.GONE else View.VISIBLE
                    tagTv.text = item.tagList?.joinToString(" | ")
                    // At most three photos are shown. A list of 5 gives subList(0, 3), which is a
                    // view backed by picList.
                    val list = if ((item.picList?.size ?: 0) > 3) {
                        item.picList?.subList(0, 3)
                    } else {
                        item.picList
                    }
                    // A new PhotoAdapter is created on every bind.
                    picRv.adapter = PhotoAdapter(list)

                    // Listeners are reassigned on each bind, so a recycled holder always acts on
                    // its current item.
                    root.setNonDoubleClickListener {
                        ArouterNavigator.navigate("/home/userDetail", item.userId)
                    }

                    greetIv.apply {
                        this.setImageResource(
                            if (item.isGreeted()) {
                                AppResources.drawable.ic_greeted
                            } else {
                                if (item.isMale()) AppResources.drawable.ic_greet else AppResources.drawable.ic_greet
                            }
                        )
                        // An already-greeted user opens a private chat. Otherwise a heart is sent,
                        // and the trailing lambda runs afterwards.
                        setNonDoubleClickListener {
                            if (item.isGreeted()) {
                                ImManager.openP2PChat(item.userId, item.avatar, item.nickname)
                                return@setNonDoubleClickListener
                            }
                            UserManager.instance.sendHeart(
                                fragment.requireActivity(),
                                fragment.requireActivity()
                                    .findViewById(android.R.id.content),
                                userId = item.userId,
                                fromPage = BuyDiamondViewFrontPage.HOME_PAGE_GO.frontPage
                            ) {
                                // The item is marked greeted before its row is re-bound, so the
                                // greeted icon and the chat branch take effect. The row is found
                                // with indexOf on the adapter's list.
                                item.isGreet = 1
                                notifyItemChanged(this@CommendListAdapter.list.indexOf(item))
                                // Posting defers the nearest-item search until after the queued
                                // updates.
                                this.post {
                                    layoutManager?.let { updateNearestItem(it) }
                                }
                                // 重置搭讪引导提示
                                TipsStore.setShown(tipsKey, false)
                                // Row 0 is re-bound after the tips flag is reset.
                                notifyItemChanged(0)
                            }
                        }
                    }
                }
            }

            is PaperTapeViewHolder -> {
                // This check repeats the type test; an item that is not a paper tape leaves the
                // holder's views unchanged.
                if (item.isPaperTapeOn()) {
                    holder.binding.apply {
                        portraitIv.loadImage(item.avatar)
                        titleTv.text = item.title
                        // A missing tag list is shown as no tags.
                        tagView.setTags(item.tagList ?: emptyList(), true)
                        introduceTv.visibility =
                            if (item.content.isNullOrBlank()) View.GONE else View.VISIBLE
                        introduceTv.text = item.content
                        // The audio badge appears only when audioLength is positive.
                        audioSignIv.visibility = if (item.audioLength > 0) View.VISIBLE else View.GONE
                        root.setNonDoubleClickListener {
                            ArouterNavigator.navigate("/tips/tips", item.paperTapeId)
                        }
                    }
                }
            }

            is BannerViewHolder -> {
                // Loading is posted to the view's queue instead of running inside the bind call.
                if (item is HomeListBannerBean) {
                    val banner = holder.binding.bannerIv
                    banner.post {
                        banner.loadImage(item.banner)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = list.size

    // 在可见条目中选出颜值分最高且未搭讪的条目作为当前位置
    fun updateNearestItem(layoutManager: LinearLayoutManager) {
        // Only runs when the signed-in user is male.
        if (!UserManager.instance.isMale) return
        // Any exception inside is caught and dropped. This covers a NO_POSITION index of -1 given
        // to subList, or too few items to take the second element.
        runCatching {
            val previousId = position
            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            // The range starts at the first completely visible row and ends before the last
            // visible row, because subList's end is exclusive. With first 2 and last 6, rows 2 to
            // 5 are compared.
            val visibleItems =
                list.subList(firstVisibleItem, lastVisibleItem).sortedWith(FaceScoreComparator())
            if (visibleItems.isNotEmpty()) {
                // After sorting, the highest face score among ungreeted rows comes first. If that
                // row is a banner, the second entry is taken instead.
                var nearestItem = visibleItems[0]
                if (nearestItem is HomeListBannerBean ||
                    nearestItem is HomeCommendBannerBean
                ) {
                    nearestItem = visibleItems[1]
                }
                // position changes only when the chosen item is not yet greeted.
                if (!nearestItem.isGreeted()) {
                    position = list.indexOf(nearestItem)
                    // Both the old and new indexes are re-bound. On the first run, previousId is
                    // -1.
                    notifyItemChanged(previousId)
                    notifyItemChanged(position)
                }
            }
        }
    }

    // 按颜值分降序，已搭讪的排在最后
    private class FaceScoreComparator : Comparator<HomeListBean> {
        /**
         * Greeted items count as -1, and a missing score counts as 0. Comparing o2's value to o1's
         * sorts in descending order. For example, an ungreeted score of 80 against a greeted item
         * gives (-1).compareTo(80), which is negative, so the 80 comes first.
         */
        override fun compare(o1: HomeListBean, o2: HomeListBean): Int {
            return (if (!o2.isGreeted()) o2.faceScore ?: 0f else -1f).compareTo(
                if (!o1.isGreeted()) o1.faceScore ?: 0f else -1f
            )
        }
    }

    /**
     * Holds the index chosen by updateNearestItem and starts at -1.
     */
    var position = -1

    /**
     * 根据用户ID更新已打招呼状态
     * @param userId 用户ID
     */
    fun markGreeted(userId: String) {
        val list = list
        // Every row with a matching userId is marked. indexOf returns the first element equal to
        // each one.
        list.forEach {
            if (it.userId == userId) {
                it.isGreet = 1
                notifyItemChanged(list.indexOf(it))
            }
        }
    }
}
