/*
 * Toast helper that moves to the main thread through a main-looper Handler before showing; null or
 * empty text is dropped.
 */
package com.garrovia.chat.common.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.garrovia.chat.common.base.BaseApplication

/**
 * 全局 Toast：任意线程可调用，在主线程显示；空文本不显示。
 */
object AppToast {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    @JvmOverloads
    fun show(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        if (text.isNullOrEmpty()) return
        // On the main thread it shows at once; otherwise it posts the same call, which then passes
        // this check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.instance, text, duration).show()
        } else {
            mainHandler.post { show(text, duration) }
        }
    }

    /** 显示前还可以调整这条 Toast（如位置） */
    fun show(text: CharSequence?, block: Toast.() -> Unit) {
        if (text.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // block runs on the main thread before show, so position or view changes take effect.
            Toast.makeText(BaseApplication.instance, text, Toast.LENGTH_SHORT).apply(block).show()
        } else {
            mainHandler.post { show(text, block) }
        }
    }

    @JvmStatic
    fun show(@StringRes resId: Int) {
        // The resource is resolved on the caller's thread; the string overload with short duration
        // then handles threading.
        show(BaseApplication.instance.getString(resId))
    }
}
