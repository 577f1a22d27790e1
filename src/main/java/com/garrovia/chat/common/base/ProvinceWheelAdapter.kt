package com.garrovia.chat.common.base

import com.garrovia.chat.common.net.entity.ProvinceBean
import y8.a_2

class ProvinceWheelAdapter(val list: List<ProvinceBean>) : a_2<String> {

    /**
     * Item count equals the number of provinces given.
     */
    override fun a(): Int {
        return list.size
    }

    override fun getItem(index: Int): String {
        return list[index].getName()
    }

    /**
     * Always returns 0, whatever the argument.
     */
    override fun indexOf(o: String?): Int {
        return 0
    }
}
