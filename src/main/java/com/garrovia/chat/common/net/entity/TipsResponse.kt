package com.garrovia.chat.common.net.entity

/** A page of paper tapes (/paperTape/getPaperTape). */
class TipsResponse
