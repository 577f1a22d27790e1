/*
 * Describes a purchasable product; the canExchange and default flags use 1 for true, and products
 * sort by num.
 */
package com.garrovia.chat.common.net.entity

data class GoodsBean(val id: Int = 0,
                     val price: String = "",
                     val no: String = "",
                     val tag: String = "",
                     val canExchange: Int = 0,
                     val num: Int = 0,
                     val awardDiamond: Int = 0,
                     val tagIcon: String = "",
                     val default: Int = 0,
                     val bottomTip: String?
) : Comparable<GoodsBean> {
    fun canExchange() = canExchange == 1
    fun isSelected() = default == 1
    /**
     * Orders by num ascending only, so two goods with equal num compare as 0 even if other fields
     * differ.
     */
    override fun compareTo(other: GoodsBean): Int {
        return num.compareTo(other.num)
    }
}
