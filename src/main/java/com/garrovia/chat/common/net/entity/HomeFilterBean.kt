package com.garrovia.chat.common.net.entity

/** The user's make-friend conditions that filter the home list (/home/getMakeFriendCond). */
class HomeFilterBean
