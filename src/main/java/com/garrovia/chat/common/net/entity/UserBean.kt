package com.garrovia.chat.common.net.entity

/** A user recommended in the fast-heart dialog. */
class UserBean
