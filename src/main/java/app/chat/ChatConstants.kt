/*
 * Holds the shared chat page size of 30 and a function that returns it.
 */
package app.chat

const val PAGE_SIZE = 30

/**
 * 获取分页大小
 */
fun getPageSize(): Int = PAGE_SIZE
