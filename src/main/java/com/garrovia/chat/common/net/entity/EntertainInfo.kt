package com.garrovia.chat.common.net.entity

/** A user's entertainment-hall info (/entertainment/info). */
class EntertainInfo
