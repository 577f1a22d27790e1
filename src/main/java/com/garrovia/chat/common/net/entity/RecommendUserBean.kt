package com.garrovia.chat.common.net.entity

/** A user recommended in the feed (/feed/recommendUserList). */
class RecommendUserBean
