package com.garrovia.chat.common.net.entity

/** Comment count of a moment after a comment was added or deleted. */
class CommentNumber
