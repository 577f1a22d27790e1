/*
 * Routes a chosen recharge option in video chat. When nativePay is 1, it opens the in-app diamond
 * purchase dialog with the video-chat front page and type. Any other value opens the recharge URL
 * from AppConfig.
 */
package com.garrovia.chat.im.view

import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.RechargeType
import app.util.AppConfig
import app.user.AgreementNavigator

internal val VideoChatRechargeSelected: (RechargeType) -> Unit = { it: RechargeType ->
    if (it.nativePay == 1) {
        BuyDiamondListDialog.show(2, BuyDiamondDialogFrontPage.VIDEO_CHAT_GO.frontPage, BuyDiamondDialogType.VIDEO.type)
    } else {
        AgreementNavigator.open(AppConfig.rechargeUrl())
    }
}
