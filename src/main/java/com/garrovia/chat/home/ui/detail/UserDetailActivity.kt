/*
 * Opens another user's profile. The uid from the intent feeds both the embedded profile fragment
 * and the view model load, and the view model's state drives the header and the follow button. The
 * follow text is recomputed from that state both when it arrives and right after a follow toggle.
 */
package com.garrovia.chat.home.ui.detail

import an.UserDetailViewModel
import android.view.View
import androidx.activity.viewModels
import app.user.UserManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.extension.loadImage
import com.weltario.zuiai.R
import databinding.ActivityUserDetailBinding
import extension.setNonDoubleClickListener

/**
 * 他人主页：头像、昵称和关注按钮，下面是 UserDetailFragment 的资料。INFO_KEY 为对方 uid。
 */
@Route(path = "/home/userDetail")
class UserDetailActivity : BaseActivity<ActivityUserDetailBinding>() {

    private val viewModel by viewModels<UserDetailViewModel>()

    /**
     * A missing INFO_KEY gives an empty uid, which is still passed to the fragment and to the
     * load.
     */
    private val uid by lazy { intent.getStringExtra("INFO_KEY").orEmpty() }

    override fun createBinding() = ActivityUserDetailBinding.inflate(layoutInflater)

    override fun initView() {
        binding.titleBar.setIvBackClick { finish() }
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // its restored fragment instead of stacking a second one.
        if (supportFragmentManager.findFragmentById(R.id.user_detail_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.user_detail_container, UserDetailFragment.newInstance(uid))
                .commit()
        }
        binding.followTv.setNonDoubleClickListener {
            viewModel.toggleFollow()
            refreshFollow()
        }
    }

    override fun initObserve() {
        viewModel.state.observeState(this) {
            onSuccess { data ->
                binding.titleBar.setTitle(data.nickname)
                binding.nicknameTv.text = data.nickname
                binding.avatarIv.loadImage(data.avatar)
                // 自己的主页不显示关注
                binding.followTv.visibility = if (data.uid == UserManager.getInstance().uid) View.GONE else View.VISIBLE
                refreshFollow()
            }
        }
    }

    override fun loadData() {
        viewModel.loadUserDetail(uid)
    }

    private fun refreshFollow() {
        // Reads isFollowed from the latest state. With no data yet, or any value other than 1, the
        // button shows the follow text.
        val followed = viewModel.state.value?.data?.isFollowed == 1
        binding.followTv.text = getString(if (followed) R.string.followed else R.string.follow)
    }
}
