package com.garrovia.chat.common.net.entity

/** Body of /user/setAavatar. */
class AvatarRequest
