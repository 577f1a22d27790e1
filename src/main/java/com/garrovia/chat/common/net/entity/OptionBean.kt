/*
 * Pairs a numeric id with a name, and gets value equality and copy from being a data class.
 */
package com.garrovia.chat.common.net.entity

data class OptionBean(val id: Int, val name: String)
