package com.garrovia.chat.common.net.entity

/** Body of /commonWords/create. */
class EditCommonWordsRequest
