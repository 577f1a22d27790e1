/*
 * Base activity that pads its root view down by the status bar height and inits ImmersionBar with
 * dark status bar text.
 */
package com.garrovia.chat.common.base

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import extension.getStatusBarHeight

/**
 * 处理沉浸式状态栏的Activity基类，内容区域下移状态栏高度
 */
abstract class BaseTranslucentActivity<T : ViewBinding> : BaseActivity<T>() {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.root.setPadding(0, this.getStatusBarHeight(), 0, 0)
    }

    override fun initImmersionBar() {

        ImmersionBar.with(this)

            .statusBarDarkFont(true, 0f)

            .init()

    }
}
