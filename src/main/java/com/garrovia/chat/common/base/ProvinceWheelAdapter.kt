/*
 * Feeds a wheel picker one row per ProvinceBean, showing each province's name in list order.
 */
package com.garrovia.chat.common.base

import com.garrovia.chat.common.net.entity.ProvinceBean
import com.contrarywind.adapter.WheelAdapter

class ProvinceWheelAdapter(val list: List<ProvinceBean>) : WheelAdapter<String> {

    override fun getItemsCount(): Int {
        return list.size
    }

    override fun getItem(index: Int): String {
        // An index outside 0 until list.size throws.
        return list[index].getName()
    }

    override fun indexOf(o: String?): Int {
        return 0
    }
}
