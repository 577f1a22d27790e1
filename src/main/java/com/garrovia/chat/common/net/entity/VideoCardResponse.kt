package com.garrovia.chat.common.net.entity

/** A video card received from the backpack (/backpack/videoCard/receive). */
class VideoCardResponse
