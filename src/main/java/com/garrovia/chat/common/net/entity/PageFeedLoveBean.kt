/*
 * Paged list that also carries title, desc, viewNum and pic strings; its inherited lastId starts
 * null.
 */
package com.garrovia.chat.common.net.entity

class PageFeedLoveBean<T>(
        val title: String,
        val desc: String,
        val viewNum: String,
        val pic: String
) : PageBean<T>()
