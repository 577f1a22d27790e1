/*
 * Wraps ARouter so every jump is built from a path and can carry a value under INFO_KEY, a number
 * under SITE_KEY, or extras added by a caller block. It then starts the jump from the screen in
 * front. Most public methods are aliases that funnel into navigate, to, openWith or
 * navigateWithSite, which all end in go. Only the result and transition variants call navigation
 * themselves with an explicit activity.
 */
package router

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import app.user.ActivityStack
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.garrovia.chat.common.base.BaseApplication
import java.io.Serializable

/**
 * ARouter 跳转的简写。单个参数统一放在 INFO_KEY（页面从 INFO_KEY 读取），站点类型放在 SITE_KEY；
 * 带 builder 的重载可以在跳转前继续给 Postcard 加参数。从当前 Activity 发起，没有时用 Application。
 */
object ArouterNavigator {

    const val INFO_KEY = "INFO_KEY"
    const val SITE_KEY = "SITE_KEY"

    /** ArouterNavigator.Router.navigate(...) 的写法 */
    val Router: ArouterNavigator get() = this

    /**
     * Falls back to the Application when the stack has no current activity.
     */
    private fun context(): Context = ActivityStack.instance.currentActivity ?: BaseApplication.instance

    private fun build(path: String): Postcard = ARouter.getInstance().build(path)

    /**
     * Returns whatever Postcard.navigation returns, so every alias built on go hands that result
     * back to its caller.
     */
    private fun go(postcard: Postcard): Any? = postcard.navigation(context())

    /** 按值的类型放进 INFO_KEY；null 不放 */
    fun Postcard.withInfo(value: Any?): Postcard = when (value) {
        // The branch order matters. String, boxed Int and Boolean are also Serializable, so they
        // are matched first to keep their typed extras. A value that is both Parcelable and
        // Serializable goes in as Parcelable, and any other type is dropped without notice.
        null -> this
        is String -> withString(INFO_KEY, value)
        is Int -> withInt(INFO_KEY, value)
        is Boolean -> withBoolean(INFO_KEY, value)
        is Parcelable -> withParcelable(INFO_KEY, value)
        is Serializable -> withSerializable(INFO_KEY, value)
        else -> this
    }

    /**
     * The value is put in before builder runs, so a builder that writes INFO_KEY again overrides
     * it.
     */
    fun navigate(path: String, value: Any? = null, builder: (Postcard) -> Postcard = { it }) =
        go(builder(build(path).withInfo(value)))

    fun navigateTo(path: String, builder: (Postcard) -> Postcard = { it }) = go(builder(build(path)))

    fun navigateWithData(path: String, value: Any?) = navigate(path, value)

    fun navigateWithString(path: String, value: String) = navigate(path, value)

    /** 打开的页面从 SITE_KEY 读这个数 */
    fun navigateWithInt(path: String, site: Int) = navigateWithSite(path, site)

    fun navigateWithPostcard(path: String, block: (Postcard) -> Unit) = openWith(path, block)

    fun navigateWithValue(path: String, value: Any?) = navigate(path, value)

    fun withValue(path: String, value: Any?) = navigate(path, value)

    fun withExtras(path: String, block: Postcard.() -> Unit) = to(path, block)

    fun to(path: String, block: Postcard.() -> Unit = {}) = go(build(path).apply(block))

    fun routerLogin(path: String, block: Postcard.() -> Unit = {}) = to(path, block)

    /** 新用户补全资料页 */
    fun perfect(path: String, value: Any?) = navigate(path, value)

    /**
     * SITE_KEY is an Int extra, and navigateWithInt and navigateWithType both end here.
     */
    fun navigateWithSite(path: String, site: Int) = go(build(path).withInt(SITE_KEY, site))

    fun navigateWithType(path: String, type: Int) = navigateWithSite(path, type)

    /**
     * The phone string goes into INFO_KEY as a String, the same extra navigate gives a String
     * value.
     */
    fun navigateWithPhone(path: String, phone: String, builder: (Postcard) -> Postcard = { it }) =
        go(builder(build(path).withString(INFO_KEY, phone)))

    fun navigateWithExtras(path: String, value: String, builder: (Postcard) -> Postcard = { it }) =
        navigateWithPhone(path, value, builder)

    /** 调用方传的请求码就是页面的站点类型，一并放进 SITE_KEY */
    fun navigateForResult(path: String, requestCode: Int) {
        val activity = ActivityStack.instance.currentActivity
        // With an activity in front, the page opens for a result and also gets the code in
        // SITE_KEY. With none, it opens normally with the same SITE_KEY, and no result comes back.
        if (activity != null) build(path).withInt(SITE_KEY, requestCode).navigation(activity, requestCode)
        else navigateWithSite(path, requestCode)
    }

    fun navigateForResult(path: String, activity: Activity, requestCode: Int) {
        // Unlike the overload above, this puts nothing in SITE_KEY.
        build(path).navigation(activity, requestCode)
    }

    fun open(path: String) = navigate(path)

    fun openWithValue(path: String, value: Any?) = navigate(path, value)

    /**
     * also hands the Postcard to block and keeps it, so block can only add extras and cannot
     * replace the Postcard; to does the same with apply and a receiver.
     */
    fun openWith(path: String, block: (Postcard) -> Unit) = go(build(path).also(block))

    fun openWithInfo(path: String, block: (Postcard) -> Unit) = openWith(path, block)

    fun openForResult(path: String, requestCode: Int) = navigateForResult(path, requestCode)

    /** uid 放在 INFO_KEY */
    fun navigateWithUid(path: String, uid: String) = navigate(path, uid)

    /** 从给定的 Activity 发起，带进出动画 */
    fun navigateWithTransition(activity: Activity, path: String, enterAnim: Int, exitAnim: Int, block: (Postcard) -> Unit = {}) =
        build(path).also(block).withTransition(enterAnim, exitAnim).navigation(activity)
}
