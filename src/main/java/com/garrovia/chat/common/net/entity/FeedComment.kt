package com.garrovia.chat.common.net.entity

/** A comment under a life-circle moment (/feed/commentlist). */
class FeedComment
