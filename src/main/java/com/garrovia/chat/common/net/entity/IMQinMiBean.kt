package com.garrovia.chat.common.net.entity

/** Intimacy (CP) info between the user and a chat partner (/intimacy/cpInfo). */
class IMQinMiBean
