/*
 * Coupon picker screen, reached through the route "/wallet/coupon". loadData requests the coupons.
 * A non-empty result builds a CouponAdapter and starts a one-second loop on the main-thread
 * handler that clears expired selections. Confirm either validates the selected coupon through
 * checkCoupon or, with nothing selected, hands back null at once. Either way the outcome is posted
 * on the "PICK_COUPON_KEY" event and the screen finishes, and onDestroy drops the loop's pending
 * callbacks.
 */
package com.garrovia.chat.wallet.ui.coupon

import adapters.CouponAdapter
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseActivity
import databinding.ActivityCouponBinding
import extension.setNonDoubleClickListener
import coupon.CouponViewModel
import com.garrovia.chat.common.net.entity.CouponBean

@Route(path = "/wallet/coupon")
class CouponActivity : BaseActivity<ActivityCouponBinding>() {

    val viewModel by viewModels<CouponViewModel>()

    var adapter: CouponAdapter? = null
    var handler: Handler = Handler(Looper.getMainLooper())

    // Runs every second for as long as the list holds coupons
    val refreshTask = {
        adapter?.clearExpiredSelection()
        if ((adapter?.list?.size ?: 0) > 0) {
            postRefresh()
        }
        Unit
    }

    override fun createBinding(): ActivityCouponBinding {
        return ActivityCouponBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.tataList.contentBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // A zero change duration lets items updated every second redraw without a change
        // animation.
        binding.tataList.contentBinding.recyclerView.itemAnimator?.apply {
            changeDuration = 0
        }
        binding.tataList.contentBinding.refreshLayout.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
    }

    override fun bindListeners() {
        binding.confirmButton.setNonDoubleClickListener {
            onConfirmClick(it)
        }
        viewModel.checkResult.observeState(this) {
            onSuccess { result ->
                if (result.isValid) {
                    // A selectedPosition of -1, or a null adapter, means no coupon was chosen, and
                    // null is posted.
                    val index = adapter?.selectedPosition ?: -1
                    val coupon = if (index > -1) {
                        adapter?.list?.get(index)
                    } else {
                        null
                    }
                    LiveEventBus.get<CouponBean?>("PICK_COUPON_KEY").post(coupon)
                    finish()
                }
            }
        }
        viewModel.couponList.observeState(this) {
            onSuccess { result ->
                if (!result.list.isNullOrEmpty()) {
                    // An empty or null list leaves any earlier adapter in place and starts no
                    // refresh loop.
                    adapter = CouponAdapter(result.list!!.toList(), binding.tataList)
                    binding.tataList.contentBinding.recyclerView.adapter = adapter
                    postRefresh()
                }
            }
            onError {
                // This passes the current adapter, which is null if no list has ever loaded.
                binding.tataList.updateEmptyState(binding.tataList.contentBinding.recyclerView.adapter)
            }
        }
    }

    private fun onConfirmClick(view: View?) {
        val index = adapter?.selectedPosition ?: -1
        val coupon = if (index > -1) {
            adapter?.list?.get(index)
        } else {
            null
        }
        // Only a selected coupon goes through checkCoupon, and finishing then waits for
        // checkResult to report it valid.
        if (coupon != null) {
            viewModel.checkCoupon(coupon.id.toString())
        } else {
            LiveEventBus.get<CouponBean?>("PICK_COUPON_KEY").post(null)
            finish()
        }
    }

    fun postRefresh(delay: Long = 1000) {
        handler.postDelayed(refreshTask, delay)
    }

    override fun loadData() {
        viewModel.getCouponList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes every pending refreshTask, so the loop cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
