package com.garrovia.chat.common.net.entity

/** A page of the users this user liked (/like/myLikeList). */
class LikeHistoryBean
