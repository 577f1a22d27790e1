/*
 * Holds one home menu entry's type, icon, title and subtitle.
 */
package com.garrovia.chat.common.net.entity

data class HomeMenuBean(
    val type: Int,               //类型
    val icon: String,            //图标
    val title: String,            //标题
    val subtitle: String          //内容
)
