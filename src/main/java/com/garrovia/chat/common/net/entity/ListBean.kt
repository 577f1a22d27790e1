package com.garrovia.chat.common.net.entity

/**
 * A list answer: {"list": [...]}. PageBean adds the paging cursor.
 */
open class ListBean<T>(var list: MutableList<T> = ArrayList())
