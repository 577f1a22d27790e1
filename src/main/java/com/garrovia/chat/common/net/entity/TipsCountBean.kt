package com.garrovia.chat.common.net.entity

/** Number of free paper tapes left (/paperTape/getFreePaperTapeNum). */
class TipsCountBean
