/*
 * Sends a one-to-one IM message. It fills an offline push payload and stamps a client id and
 * custom cloud data onto the message. It then hands the message to the SDK with a callback bound
 * to the view model, writes the returned id and status back to info, and posts info to
 * newMessageLive.
 */
package chat.message

import android.util.Log
import app.user.UserManager
import app.util.AppEnvChecker
import app.util.JsonHelper
import com.garrovia.chat.common.net.entity.CloudCustomBean
import com.garrovia.chat.common.net.entity.CloudCustomData
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.net.entity.OfflineMessageBean
import com.garrovia.chat.common.net.entity.OfflineMessageContainerBeanJava
import com.garrovia.chat.common.net.entity.SendDecoration
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.random.Random

suspend fun CoroutineScope.sendC2C(info: ImMessageInfo, userId: String, type: Int, viewModel: MessageViewModel, resend: Boolean, extraData: String, notify: Boolean) {
    // Payload shown by the offline push of the receiver
    val containerBean = OfflineMessageContainerBeanJava()
    val bean = OfflineMessageBean()
    bean.content = info.extra.toString()
    bean.sender = info.fromUser
    bean.nickname = UserManager.getInstance().userInfo?.nickname
    bean.faceUrl = UserManager.getInstance().userInfo?.avatar
    bean.router = "tata://message/detail?uid=${UserManager.getInstance().uid}"
    containerBean.entity = bean
    val pushInfo = V2TIMOfflinePushInfo()
    // The container is serialized with Gson and stored as UTF-8 bytes in the push extension field.
    val value = JsonHelper.gson.toJson(containerBean).toByteArray(Charsets.UTF_8)
    pushInfo.ext = value
    pushInfo.androidOPPOChannelID = "im"
    pushInfo.androidVIVOCategory = "IM"
    pushInfo.androidHuaWeiCategory = "IM"
    val currentTimeMillis = System.currentTimeMillis()
    // Client id: receiver id, send time and two random digits
    val uuid = "${userId}${currentTimeMillis}${Random.nextInt(9)}${Random.nextInt(9)}"
    // For example, receiver 42 at time 1000 with digits 3 and 7 gives 42100037.
    info.clientId = uuid
    val sendDecoration = SendDecoration(UserManager.getInstance().chatResponse?.myDecoration?.rightBubble, UserManager.getInstance().chatResponse?.myDecoration?.avatarFrame)
    val dataBean = CloudCustomData(1, AppEnvChecker.getVersionName(), type, uuid, sendDecoration, null, extraData, UserManager.loginToken)
    dataBean.setYidunToken(this)
    info.timMessage?.cloudCustomData = JsonHelper.gson.toJson(dataBean)
    // Parsing the JSON that was just written gives info a typed copy; any exception here is
    // swallowed.
    kotlin.runCatching {
        info.cloudCustomBean = JsonHelper.gson.fromJson(info.timMessage?.cloudCustomData, CloudCustomBean::class.java)
    }

    // The send outcome arrives through SendMessageCallback, which receives the view model, the
    // message, its type and the resend flag.
    val msgID = V2TIMManager.getMessageManager().sendMessage(info.timMessage, userId, "", 1, false, pushInfo, SendMessageCallback(viewModel, info, type, resend))
    // When the id is null, info keeps its previous id and status.
    if (msgID != null) {
        info.id = msgID
        info.status = 1
    } else {
        Log.i("im", "msg id 为空")
    }
    if (notify) {
        viewModel.newMessageLive.value = info
    } else {
        viewModel.newMessageLive.value = info
    }
}
