package com.garrovia.chat.common.net.entity

/** A time range option of the asset log filter (app config). */
class AssetLogTimeType
