/*
 * A report screen that reads the target uid, report type, origin id, prefilled text and preset
 * reason from the launching intent. The user picks a reason from options loaded through
 * CommonConfigManager, writes a description and contact, attaches images, and submits everything
 * through ReportViewModel.uploadImgs. The title-bar submit button is enabled only when a non-blank
 * reason is selected and the description is non-empty. refreshSubmitState re-checks this after
 * text changes, reason picks and image picks. ReportIMManager holds the chosen chat records across
 * screens: their presence decides the loading dialog and the selector label, and they are reset on
 * destroy.
 */
package com.garrovia.chat.common.activity.report

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.lxj.xpopup.core.BasePopupView
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.dialog.LoadingDialog

import databinding.ActivityReportBinding
import extension.dpToPx
import app.user.CommonConfigManager
import app.user.ReportIMManager
import picker.ImagePickAdapter
import report.ReportOptionAdapter
import report.ReportViewModel
import com.weltario.zuiai.R
import router.ArouterNavigator
import util.KeyboardUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/common/report")
class ReportActivity : BaseActivity<ActivityReportBinding>() {

    private val adapter: ImagePickAdapter by lazy {
        ImagePickAdapter(this)
    }

    private val targetUid: String by lazy {
        // A missing extra becomes an empty string, which is passed both to the chat-record screen
        // and to uploadImgs.
        intent.getStringExtra("INFO_KEY") ?: ""
    }

    private val reportType: Int by lazy {
        // Defaults to 1 when the launcher gives no "reportType".
        intent.getIntExtra("reportType", 1)
    }

    private val originId: String? by lazy {
        intent.getStringExtra("originId")
    }

    // 预填内容
    private val content: String? by lazy {
        intent.getStringExtra("content")
    }

    // 预设举报理由
    private val reason: String? by lazy {
        intent.getStringExtra("reason")
    }

    private val viewModel: ReportViewModel by viewModels()

    /**
     * Set only when chat records were chosen; otherwise null is handed to uploadImgs as the
     * loading dialog.
     */
    private var loadingPopup: BasePopupView? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_UP) {
            // A press shorter than 100 ms counts as a tap. For example, down at 1000 and up at
            // 1080 gives 80, so the keyboard hides, while longer presses such as text selection
            // leave it open. The event is always passed on afterwards.
            if ((ev.eventTime - ev.downTime) < 100L) {
                KeyboardUtil.hideSoftInput(binding.root)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initView() {
        binding.apply {
            // 初始化选择图片列表
            imgRecycler.apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                layoutManager = GridLayoutManager(this@ReportActivity, 4)
                addItemDecoration(GridSpacingItemDecoration(4, 4.dpToPx(), false))
                adapter = this@ReportActivity.adapter
            }

            // 点击选择IM记录
            viewSelectIm.setOnClickListener {
                // The chosen records do not come back here; onResume reads them from
                // ReportIMManager.
                ArouterNavigator.navigateWithUid("/im/report", targetUid)
            }

            // 输入框文字变化监听
            contentEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // 刷新提交按钮状态
                    refreshSubmitState()
                }
            })

            // 填充预设内容
            contentEdit.setText(content)
        }
    }

    override fun inflateBinding(): ActivityReportBinding {
        return ActivityReportBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // The reason grid is built only inside this callback, so until the config arrives there is
        // no reason adapter and submit stays disabled.
        CommonConfigManager.loadUserConfig(this) { config ->
            binding.reasonRecycler.apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                layoutManager = GridLayoutManager(this@ReportActivity, 3)
                addItemDecoration(GridSpacingItemDecoration(3, 16.dpToPx(), false))
                // rawReason passes the intent's preset reason to the adapter, and onSelected
                // re-checks the submit state after each pick.
                adapter = ReportOptionAdapter(
                    list = config.reportReasonOption,
                    rawReason = reason,
                    onSelected = {
                        refreshSubmitState()
                    }
                )
            }
        }
    }

    override fun initObserve() {
        binding.apply {
            // 提交
            titleBar.setRightMoreClick {
                // The fallbacks to empty strings mean uploadImgs always receives non-null text,
                // even if no adapter or selection exists.
                val reasonText = (reasonRecycler.adapter as? ReportOptionAdapter)?.selectedItem ?: ""
                val contentText = contentEdit.text?.toString() ?: ""
                val contact = contactEdit.text?.toString() ?: ""
                // The loading dialog is shown only when chat records are attached; each submit
                // with records replaces the stored popup.
                if (!ReportIMManager.getInstance().isMsgMapEmpty()) {
                    loadingPopup = LoadingDialog.show(this@ReportActivity, getString(R.string.loading), true)
                }
                viewModel.uploadImgs(
                    activity = this@ReportActivity,
                    targetUid = targetUid,
                    roomId = originId,
                    type = reportType,
                    reason = reasonText,
                    content = contentText,
                    phone = contact,
                    imgs = adapter.getSelectedImages(),
                    loading = loadingPopup
                )
            }

            // 监听图片选择结果
            adapter.picker.resultLiveData.observe(this@ReportActivity) { pickPhotoBean ->
                pickPhotoBean.list.forEach { result ->
                    adapter.addImage(result.compressPath)
                }
                // With setHasFixedSize(true), adapter inserts alone do not resize the list, so
                // this forces a remeasure and the grid grows with new rows.
                imgRecycler.requestLayout()
                // 刷新提交按钮状态
                refreshSubmitState()
            }

            // 后台检查是否有聊天记录，控制 tvImTitle 与 viewSelectIm 显隐
            lifecycleScope.launch {
                // The history lookup runs on the IO dispatcher, and the visibility changes run
                // back on the main thread that lifecycleScope uses.
                val hasHistory = withContext(Dispatchers.IO) {
                    ReportIMManager.getInstance().hasHistory(targetUid)
                }
                tvImTitle.visibility = if (hasHistory) View.VISIBLE else View.GONE
                viewSelectIm.visibility = if (hasHistory) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Forwards every result to the picker, which filters it by its own request codes and publishes
     * picks to resultLiveData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理图片选择的返回结果
        adapter.picker.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared record state so the next report starts empty.
        ReportIMManager.getInstance().reset()
    }

    override fun onResume() {
        super.onResume()
        binding.viewSelectIm.apply {
            // Re-read on every resume, so coming back from the record screen updates the label and
            // its colour.
            val isEmpty = ReportIMManager.getInstance().isMsgMapEmpty()
            setContentTextColorRes(if (isEmpty) R.color.text_hint else R.color.text_main)
            setContent(if (isEmpty) "点击选择" else "已选择")
        }
    }

    // 根据是否已选择理由且已填写说明，刷新提交按钮可用状态
    private fun refreshSubmitState() {
        val reasonOk = (binding.reasonRecycler.adapter as? ReportOptionAdapter)?.selectedItem?.isNotBlank() == true
        // length > 0 accepts whitespace-only text, unlike the reason, which must be non-blank.
        val contentOk = binding.contentEdit.text.length > 0
        binding.titleBar.setRightMoreEnable(reasonOk && contentOk)
    }
}
