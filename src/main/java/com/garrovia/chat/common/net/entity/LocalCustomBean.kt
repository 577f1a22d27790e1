/*
 * Device-only holder for a message's income record; null when none is attached.
 */
package com.garrovia.chat.common.net.entity

/**
 * Data kept only on this device for a message (not sent): the income fetched for it.
 */
class LocalCustomBean {
    var msgIncomeBean: MsgIncomeBean? = null
}
