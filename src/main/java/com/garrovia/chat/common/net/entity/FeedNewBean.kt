package com.garrovia.chat.common.net.entity

/** A moment of the feed list (/feed/listNew). */
class FeedNewBean
