package com.garrovia.chat.common.net.entity

/** Info shown when leaving a user's chat or page (/user/quit/info). */
class QuitInfoResponse
