package com.garrovia.chat.common.net.entity

/** Whether a call is still going on for the user (/zego/checkHasCall). */
class CheckHasCallResponse
