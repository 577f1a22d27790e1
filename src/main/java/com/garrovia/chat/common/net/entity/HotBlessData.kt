package com.garrovia.chat.common.net.entity

/** Answer to a blessing on a hot shot (/feed/hotBless). */
class HotBlessData
