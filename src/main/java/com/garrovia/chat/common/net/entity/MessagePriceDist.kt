package com.garrovia.chat.common.net.entity

/** A message price option of the permission settings. */
class MessagePriceDist
