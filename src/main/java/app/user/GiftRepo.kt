/*
 * Wraps the gift and wallet endpoints of ApiClient in suspend functions, each running its request
 * inside the inherited call helper; the two send methods pass false to call, while the listing and
 * lookup methods use its default.
 */
package app.user

import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.Gift
import com.garrovia.chat.common.net.entity.GiftRequest
import app.net.api.ApiClient

class GiftRepo : BaseRepository() {
    suspend fun getDynamicGift(targetUid: String, type: Int, subType: String) = call {
        ApiClient.giftApi().getGiftList(targetUid, type, subType)
    }

    /**
     * Builds the purchase request with the recipient uid in the roomId field, the count as
     * quantity and the gift's id as productId.
     */
    suspend fun sendGift(toUid: String, gift: Gift, giftNumber: Int) = call(false) {
        val request = BaseRequest(
            roomId = toUid,
            quantity = giftNumber,
            productId = gift.id
        )
        ApiClient.giftApi().sendGift(request)
    }

    /**
     * Sending from the bag uses the gift's bagId rather than its id, wrapped in a GiftRequest
     * instead of a BaseRequest.
     */
    suspend fun sendBagGift(toUid: String, gift: Gift, giftNumber: Int) = call(false) {
        val request = GiftRequest(
            toUserId = toUid,
            id = gift.bagId,
            num = giftNumber
        )
        ApiClient.giftApi().sendBagGift(request)
    }

    suspend fun giftList(targetUid: String) = call {
        ApiClient.giftApi().getPanelGifts(targetUid)
    }

    suspend fun giftBagList() = call {
        ApiClient.giftApi().getBagProducts()
    }

    suspend fun getBalance() = call {
        ApiClient.walletApi().getBalance()
    }

    suspend fun getDownloadList() = call {
        ApiClient.giftApi().getDownloadList()
    }

    suspend fun getGiftBoxIntro(giftId: Int) = call {
        ApiClient.giftApi().getGiftBoxIntro(giftId)
    }
}
