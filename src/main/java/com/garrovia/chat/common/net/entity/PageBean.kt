/*
 * Adds a nullable lastId, null by default, to ListBean for paged list results.
 */
package com.garrovia.chat.common.net.entity

open class PageBean<T>(var lastId: Int? = null) : ListBean<T>()
