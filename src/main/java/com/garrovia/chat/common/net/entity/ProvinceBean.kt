/*
 * Region picker province holding its id, its name and its city list.
 */
package com.garrovia.chat.common.net.entity

/**
 * A province of the region picker with its cities (cites, as the server spells it). A province
 * without cities is picked as its own city.
 */
data class ProvinceBean(
    val id: Int = 0,
    @get:JvmName("provinceName")
    val name: String = "",
    val cites: List<CityBean> = emptyList(),
) {
    /**
     * The Kotlin getter is renamed provinceName, which frees the JVM name getName for this
     * function.
     */
    fun getName(): String = name
}
