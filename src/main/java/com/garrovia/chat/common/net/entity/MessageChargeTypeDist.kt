package com.garrovia.chat.common.net.entity

/** A message charge type option of the permission settings. */
class MessageChargeTypeDist
