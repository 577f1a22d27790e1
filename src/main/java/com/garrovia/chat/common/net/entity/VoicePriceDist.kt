package com.garrovia.chat.common.net.entity

/** A voice (or video) call price option of the permission settings. */
class VoicePriceDist
