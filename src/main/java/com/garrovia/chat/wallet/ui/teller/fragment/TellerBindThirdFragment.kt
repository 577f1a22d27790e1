/*
 * Binds a WeChat or Alipay payout account, chosen by the `tellerType` read from the fragment
 * arguments. A button tap checks that the matching app is installed and then hands off to
 * `SettingsViewModel`. WeChat login replies come back over the `EVENT_WX_LOGIN` bus and are passed
 * to the same view model. A successful `detailData` result shows a toast and returns to the teller
 * screen. Separately, `loadData` fetches the real name, which builds the title, icon and a styled
 * tip whose last four characters link to the agreement.
 */
package com.garrovia.chat.wallet.ui.teller.fragment

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.net.entity.MyDetailBean
import com.garrovia.chat.common.net.entity.TrueName
import com.garrovia.chat.common.util.AppToast
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import app.binding2.FragmentTellerBindThirdBinding
import com.weltario.zuiai.R
import extension.setNonDoubleClickListener
import app.user.AgreementNavigator
import router.ArouterNavigator
import app.settings.SettingsViewModel
import viewmodel.TellerBindViewModel
import app.util.AppEnvChecker

class TellerBindThirdFragment : BaseFragment<FragmentTellerBindThirdBinding>() {
	private val walletViewModel by
		viewModels<SettingsViewModel>()
	private val bindViewModel by
		viewModels<TellerBindViewModel>()

	/**
	 * Set from arguments in `initView`, which falls back to 0 when the key is missing; 1 means
	 * WeChat, and any other value takes the Alipay path on submit.
	 */
	private var tellerType = 1

	override fun initView() {
		arguments?.run {
			tellerType =
				getInt(
					"teller_bind_type",
					0,
				)
			// The click listener is attached only when arguments exist, so the button does nothing
			// without them.
			binding.btnBind.setNonDoubleClickListener { onSubmitClick(it) }
		}
	}

	override fun initObservers() {
		LiveEventBus
			.get<BaseResp>("EVENT_WX_LOGIN")
			.observe(this) { resp ->
				handleWeChatResp(resp)
			}
		// Any success on `detailData` counts as a completed bind for the current `tellerType`.
		walletViewModel.detailData.observeState(this) {
			onSuccess(::showBindSuccess)
		}
		bindViewModel.trueNameState.observeState(this) {
			onSuccess(::showTrueName)
		}
	}

	override fun loadData() {
		bindViewModel.loadTrueName()
	}

	override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTellerBindThirdBinding =
		FragmentTellerBindThirdBinding.inflate(inflater, container, false)

	private fun handleWeChatResp(resp: BaseResp) {
		walletViewModel.handleWxLogin(resp)
	}

	private fun onSubmitClick(view: View) {
		// If the fragment is detached and `activity` is null, the tap is silently ignored.
		activity?.let { weakHost ->
			if (tellerType == 1) {
				// weixin
				val isInstalled = UMShareAPI.get(weakHost).isInstall(weakHost, SHARE_MEDIA.WEIXIN)
				if (isInstalled.not()) {
					AppToast.show(getString(R.string.wechat_not_installed))
				} else {
					walletViewModel.startWxLogin(weakHost)
				}
			} else {
				if (AppEnvChecker.isAlipayInstalled(weakHost)) {
					walletViewModel.bindAlipay(weakHost)
				} else {
					AppToast.show(getString(R.string.alipay_not_installed))
				}
			}
		}
	}

	private fun showBindSuccess(bean: MyDetailBean) {
		val typeStr = getString(if (tellerType == 1) R.string.teller_wechat else R.string.teller_alipay)
		AppToast.show(getString(R.string.teller_bind_success, typeStr))
		// `FLAG_ACTIVITY_CLEAR_TOP` reuses an existing teller screen and pops the screens above
		// it, including this one.
		ArouterNavigator.openWith("/wallet/teller") { postCard ->
			postCard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		}
	}

	private fun showTrueName(it: TrueName) {
		// The leading space separates the name from the preceding tip text.
		showBindTip(" ${it.trueName} ${it.idNumber}")
	}

	private fun showBindTip(name: String) {
		var realType: String
		// Values other than 1 and 2 leave the icon unchanged and use an empty type name in the
		// title and tip.
		when (tellerType) {
			1 -> {
				binding.ivTellerIcon.setImageResource(R.drawable.ic_teller_wechat)
				realType = getString(R.string.teller_wechat)
			}
			2 -> {
				binding.ivTellerIcon.setImageResource(R.drawable.ic_teller_alipay)
				realType = getString(R.string.teller_alipay)
			}
			else -> {
				realType = ""
			}
		}
		binding.tvTitle.text = getString(
			R.string.teller_bind_title,
			realType,
		)
		val content = getString(
			R.string.teller_bind_tip,
			realType,
			name,
			realType,
		)
		val span =
			SpannableString(
				content,
			)
		// fixed offsets into the tip text: a red notice after the type name, a link on the last four characters
		span.setSpan(
			ForegroundColorSpan(Color.RED),
			realType.length + 5,
			realType.length + 23,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
		)
		span.setSpan(
			object : ClickableSpan() {
				// Drops the default underline and uses the agreement link colour instead of the
				// text colour.
				override fun updateDrawState(ds: TextPaint) {
					super.updateDrawState(ds)
					ds.isUnderlineText = false
					ds.color =
						ContextCompat.getColor(requireContext(), R.color.agreement_link)
				}

				override fun onClick(widget: View) {
					AgreementNavigator.openAgreement()
				}
			},
			content.length - 4,
			content.length,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
		)
		with(binding.tvTip) {
			text = span
			// Without `LinkMovementMethod`, taps on the `TextView` never reach the
			// `ClickableSpan`.
			movementMethod = LinkMovementMethod.getInstance()
		}
	}
}
