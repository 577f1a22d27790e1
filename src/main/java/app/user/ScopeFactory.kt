/*
 * Each call returns a new scope with no parent; nothing here cancels it, so its owner has to.
 */
package app.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** 创建与页面无关的协程作用域：主线程调度，单个任务失败不影响其它任务 */
object ScopeFactory {
    fun create(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
