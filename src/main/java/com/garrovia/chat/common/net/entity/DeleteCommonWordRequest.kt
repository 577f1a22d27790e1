package com.garrovia.chat.common.net.entity

/** Body of /commonWords/delete. */
class DeleteCommonWordRequest
