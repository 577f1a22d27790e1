package com.garrovia.chat.common.net.entity

/** Body of /user/idcardVerify. */
class IdCardRequest
