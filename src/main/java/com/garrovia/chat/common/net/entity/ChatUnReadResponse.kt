package com.garrovia.chat.common.net.entity

/** Unread chat counts (/chat/unread). */
class ChatUnReadResponse
