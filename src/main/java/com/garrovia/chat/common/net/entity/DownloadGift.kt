package com.garrovia.chat.common.net.entity

/** A gift animation to download in advance (/download/list). */
class DownloadGift
