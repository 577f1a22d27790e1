/*
 * Module-internal function that ignores both arguments, so each call returns the integer fixed
 * when it was built.
 */
package com.garrovia.chat.home.ui.home.view

/**
 * 描述: 忽略参数，始终返回固定值
 */
internal class ConstantIntFunctionNull(private val value: Int) : Function2<Any, Int, Int> {
    override fun invoke(p1: Any, p2: Int): Int {
        return value
    }
}
