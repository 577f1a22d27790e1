package com.garrovia.chat.common.net.entity

/** Answer to a location report (/user/reportPoi). */
class LocationBean
