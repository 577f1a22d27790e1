package com.garrovia.chat.common.net.entity

/** Body of /money/withdrawApply. */
class DrawApply
