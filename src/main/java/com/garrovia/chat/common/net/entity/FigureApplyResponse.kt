package com.garrovia.chat.common.net.entity

/** State of the user's figure (looks) application (/home/getFigureApplyInfo). */
class FigureApplyResponse
