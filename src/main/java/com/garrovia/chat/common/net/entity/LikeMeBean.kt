package com.garrovia.chat.common.net.entity

/** A page of the users who like this user (/like/likeMeList). */
class LikeMeBean
