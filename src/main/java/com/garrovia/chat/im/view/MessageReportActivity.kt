/*
 * Screen for reporting chat messages. It reads an info string from the intent, loads the chat
 * partner's nickname and avatar through the view model, and hosts the fragment in which messages
 * are picked. The select-all flag lives in the ReportIMManager singleton, which the fragment is
 * also given. The button label and its enabled state follow that flag and two bus events. Leaving
 * through the close view or back resets the singleton.
 */
package com.garrovia.chat.im.view

import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.user.ReportIMManager
import chat.message.MessageReportViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseActivity
import image.ImageLoader
import image.ImageOptions
import transformation.ImageTransformation
import databinding.MessageReportBinding
import com.weltario.zuiai.R
import extension.getStatusBarHeight
import extension.setNonDoubleClickListener

/**
 * 消息举报页面
 */
@Route(path = "/im/report")
class MessageReportActivity : BaseActivity<MessageReportBinding>() {

    private val viewModel by viewModels<MessageReportViewModel>()

    var info: String? = null

    var fragment: MessageReportFragment? = null

    override fun inflateBinding(): MessageReportBinding =
        MessageReportBinding.inflate(layoutInflater)

    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun initView() {
        info = intent.getStringExtra("INFO_KEY")
        // finish() only schedules closing, so the rest of initView and the later init steps still
        // run.
        if (info.isNullOrEmpty())
            finish()

        // 设置titlebarView布局的顶部边距
        with(binding.titleBar) {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Pushes the title bar below the status bar, since the immersion bar lets content
                // draw under it.
                topMargin = getStatusBarHeight()
                // Reassigning the same params object makes the view request a layout with the new
                // margin.
                layoutParams = this
            }
        }

        updateSelectAllText()
        showFragment()
    }

    override fun initData() {
        info?.let {
            viewModel.loadChatInfo(it)
        }
    }

    override fun initListeners() {
        binding.closeView.setNonDoubleClickListener {
            ReportIMManager.getInstance().reset()
            finish()
        }

        binding.selectAllView.setNonDoubleClickListener {
            // Toggles the shared flag first so the label and the fragment both read the new value.
            ReportIMManager.getInstance().reporting = !ReportIMManager.getInstance().reporting

            updateSelectAllText()

            fragment?.setSelectAll(ReportIMManager.getInstance().reporting)
        }

        viewModel.chatInfo.observeState(this) {
            onSuccess {
                binding.nicknameView.text = it.nickname
                updateAvatar(it.avatar)
            }
        }

        LiveEventBus
            .get<Boolean>("REPORT_MESSAGE_CANCEL_CHECK")
            .observe(this) {
                // Only the label is refreshed; its text is derived from the flag held in
                // ReportIMManager.
                updateSelectAllText()
            }

        LiveEventBus
            .get<Boolean>("SELECT_ALL_STATUS_EVENT")
            .observe(this) {
                // The event value directly enables or disables the select-all button.
                binding.selectAllView.isEnabled = it
            }
    }

    override fun onBackPressed() {
        // Reset before leaving so the selection state does not carry over to the next report
        // screen.
        ReportIMManager.getInstance().reset()
        super.onBackPressed()
    }

    private fun updateSelectAllText() {
        binding.selectAllView.text =
            if (ReportIMManager.getInstance().reporting) "取消全选" else "全选"
    }

    private fun updateAvatar(avatar: String?) {
        ImageLoader.load(
            binding.avatarView,
            avatar,
            ImageOptions.create().transform(ImageTransformation())
        )
    }

    private fun showFragment() {
        // Any exception while creating or committing the fragment is caught and dropped, leaving
        // the container empty instead of crashing.
        kotlin.runCatching {
            fragment = MessageReportFragment.newInstance()
            if (!fragment!!.isAdded && fragment!!.parentFragment == null) {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.fragmentContainer,
                        fragment!!,
                        fragment!!.javaClass.simpleName
                    ).commit()
            } else {
                supportFragmentManager.beginTransaction().show(fragment!!)
            }
        }
    }
}

/** 按 options（如圆形裁剪）加载图片 */
private fun ImageLoader.load(imageView: ImageView, url: Any?, options: ImageOptions) {
    // Glide is bound to the view's lifecycle, and the options' request settings carry the
    // transformation.
    Glide.with(imageView).load(url).apply(options.requestOptions).into(imageView)
}
