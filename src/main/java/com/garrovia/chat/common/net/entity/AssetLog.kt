package com.garrovia.chat.common.net.entity

/** A line of the wallet's asset log (/money/assetLogList). */
class AssetLog
