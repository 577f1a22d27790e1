package com.garrovia.chat.common.net.entity

/** The user's VIP state section of the VIP page (/vip). */
class InfoBean
