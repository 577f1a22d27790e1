/*
 * Routes a recharge option like VideoChatRechargeSelected. The difference is that the non-native
 * branch first shows a "not enough diamonds, please recharge" toast. It then opens the recharge
 * URL from AppConfig.
 */
package com.garrovia.chat.im.view

import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.RechargeType
import com.garrovia.chat.common.util.AppToast
import app.util.AppConfig
import app.user.AgreementNavigator

internal val VideoChatRechargeSelectedWithToast: (RechargeType) -> Unit = { it: RechargeType ->
    if (it.nativePay == 1) {
        BuyDiamondListDialog.show(2, BuyDiamondDialogFrontPage.VIDEO_CHAT_GO.frontPage, BuyDiamondDialogType.VIDEO.type)
    } else {
        AppToast.show("钻石不足，请充值")
        AgreementNavigator.open(AppConfig.rechargeUrl())
    }
}
