package com.garrovia.chat.common.net.entity

/** Count of new likes (/like/newLikeMeTotal). */
class LikeMeTotal
