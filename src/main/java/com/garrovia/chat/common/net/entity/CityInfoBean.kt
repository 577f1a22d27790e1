package com.garrovia.chat.common.net.entity

/** The user's city as the server locates it (/home/getCityInfo). */
class CityInfoBean
