/*
 * The name getter is exposed on the JVM as cityName, so getName() can be declared without a clash.
 */
package com.garrovia.chat.common.net.entity

/**
 * A city of the region picker. getName is what the wheel shows.
 */
data class CityBean(
    val id: Int = 0,
    @get:JvmName("cityName")
    val name: String = "",
) {
    fun getName(): String = name
}
