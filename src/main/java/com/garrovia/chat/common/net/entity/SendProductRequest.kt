package com.garrovia.chat.common.net.entity

/** Body of /bag/sendProduct: a store item sent to a friend. */
class SendProductRequest
