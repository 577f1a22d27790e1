package com.garrovia.chat.common.net.entity

/** Praise count of a moment after a praise (/feed/praise). */
class PraiseNum
