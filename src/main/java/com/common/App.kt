/*
 * Sets up app-wide libraries when the process starts, after the base class's onCreate: ARouter
 * first, then ScreenHelper, and StartupInitializer only when it reports itself enabled.
 */
package com.common

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.garrovia.chat.common.base.BaseApplication
import ok.StartupInitializer
import app.util.ScreenHelper

class App : BaseApplication() {
    
    override fun onCreate() {
        super.onCreate()
        initLibraries()
        ScreenHelper.init(this)
        if (StartupInitializer.isEnabled()) {
            StartupInitializer.init(this)
        }
    }

    fun initLibraries() {
        // ARouter 初始化
        ARouter.init(this)
    }

    fun onAppAttached(context: Application) {
    }
}
