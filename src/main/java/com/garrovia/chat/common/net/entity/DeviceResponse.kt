package com.garrovia.chat.common.net.entity

/** Answer to /app/gather/device. */
class DeviceResponse
