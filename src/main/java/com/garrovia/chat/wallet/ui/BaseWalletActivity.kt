/*
 * Shared base for wallet screens whose layout supplies a title bar, a grid list and a scroll view.
 * initView sets the list up as a grid with getSpanCount columns. It also ties the scroll view to
 * the title bar, whose background changes colour once the content is scrolled.
 * createPlatformButton turns a Platform into a checkable RadioButton with an icon, a check
 * indicator and a two-line label from buildSpanText, and returns null for unknown types.
 */
package com.garrovia.chat.wallet.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RadioButton
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.extension.setItemPadding
import com.garrovia.chat.common.extension.setItemSpacing
import com.garrovia.chat.common.net.entity.Platform
import com.garrovia.chat.common.widget.BaseTitleBar
import compat.DrawableUtil
import app.resources.AppResources
import extension.numberDpToPx
import extension.numberToPx

abstract class BaseWalletActivity<T : ViewBinding> : BaseActivity<T>() {
    /**
     * These abstract views must be ready by the time initView runs, since it uses them directly.
     */
    abstract val titleBar: BaseTitleBar
    abstract val recyclerView: RecyclerView
    abstract val scrollView: NestedScrollView

    override fun initView() {
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(this@BaseWalletActivity, getSpanCount())
            setItemSpacing(12)
            setItemPadding(12)
        }

        // Of the five scroll values passed on, only scrollY decides the title bar colour.
        scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            updateTitleBarColor(
                v,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
            )
        })
    }

    /**
     * Column count for the grid layout manager built in initView; a subclass returning 3 gets
     * three buttons per row.
     */
    open fun getSpanCount(): Int = 2

    /**
     * Returns null for any type other than the four handled below, so callers must skip such
     * platforms.
     */
    fun createPlatformButton(platform: Platform): RadioButton? {
        val button = RadioButton(this).apply {
            setBackgroundColor(this@BaseWalletActivity.getColor(AppResources.color.defaultBackground))
            buttonDrawable = null
            setTextColor(this@BaseWalletActivity.getColor(AppResources.color.platformText))
            textSize = 14F
            setPadding(
                0.numberDpToPx(),
                this.paddingTop,
                0.numberDpToPx(),
                this.paddingBottom
            )
            // The tag joins type and id with a plus, e.g. type "bankpay" and id 7 give
            // "bankpay+7".
            this.tag = "${platform.type}+${platform.id}"
        }
        val icon: Int = when (platform.type) {
            "alipay" -> {
                button.apply {
                    id = AppResources.Id.alipayButton
                    val paySpan: SpannableString =
                        buildSpanText(platform.platformName, platform.name)
                    text = paySpan
                }
                AppResources.drawable.alipayIcon
            }

            "wxpay" -> {
                button.apply {
                    id = AppResources.Id.wxpayButton;
                    val paySpan: SpannableString =
                        buildSpanText(platform.platformName, platform.name)
                    text = paySpan
                }
                AppResources.drawable.wxpayIcon
            }

            "bankpay" -> {
                button.apply {
                    // Bank entries use the platform's own id as the view id, while the other three
                    // types use fixed resource ids.
                    id = platform.id;
                    val paySpan: SpannableString =
                        buildSpanText(platform.platformName, platform.name)
                    text = paySpan
                }
                AppResources.drawable.bankpayIcon
            }

            "goldCoinExchange" -> {
                button.apply {
                    id = AppResources.Id.goldCoinExchangeButton;
                    val paySpan: SpannableString =
                        buildSpanText(platform.platformName, platform.name)
                    text = paySpan
                }
                AppResources.drawable.goldCoinExchangeIcon
            }

            else -> return null
        }

        // The type's icon goes at the start and the check indicator at the end; the zeros leave
        // top and bottom empty.
        button.apply {
            compoundDrawablePadding = 10.numberDpToPx()
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                icon,
                0,
                AppResources.image.checkIndicator,
                0
            )
        }

        return button
    }

    // Title on the first line; content and real name on a second, smaller grey line
    fun buildSpanText(
        title: String,
        content: String? = null,
        realName: String = ""
    ): SpannableString {
        // Without content the label is just the title, with no spans.
        if (content.isNullOrEmpty()) return SpannableString(title)

        val titleLength = title.length
        val realNameLength = realName.length
        val contentLength = content.length
        val total = "$title\n$content$realName"
        val spannable = SpannableString(total);
        spannable.setSpan(
            AbsoluteSizeSpan(14.numberToPx()),
            0,
            titleLength,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // This span starts at titleLength, so it also covers the newline, and it ends at the full
        // text length, e.g. title 4, content 6 and no real name give 4+6+0+1 = 11.
        spannable.setSpan(
            AbsoluteSizeSpan(12.numberToPx()),
            titleLength,
            (titleLength + contentLength + realNameLength + 1),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#666666")),
            titleLength,
            (titleLength + contentLength + realNameLength + 1),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannable
    }

    /**
     * Any offset above 1 picks the scrolled colour, while 0 or 1 restores the default background,
     * so the bar switches back at the top.
     */
    private fun updateTitleBarColor(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        titleBar.setBackgroundColor(
            DrawableUtil.getColor(
                this,
                if (scrollY > 1) AppResources.color.scrolledTitleBarBackground
                else AppResources.color.defaultBackground
            )
        )
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0F)
            .navigationBarColor(AppResources.color.navigationBar)
            .navigationBarDarkIcon(true)
            .init()
    }
}
