package com.garrovia.chat.common.manager.zego

import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import org.json.JSONObject

/**
 * Callbacks for room and publish state. Those with a default empty body are optional to implement.
 */
interface TTZegoEventListener {

    /**
     * 正在连接房间
     *
     * @param errorCode 错误码
     */
    fun onRoomConnecting(errorCode: Int) {}

    /**
     * 房间登陆成功
     */
    fun onRoomLoginSuccess()

    /**
     * 登录房间失败
     */
    fun onLoginRoomFailed(errorCode: Int) {}

    /**
     * 房间流信息的状态更新为 Added（增加）或 Deleted（删除）时的回调。
     *
     * @param roomId        房间号
     * @param updateType    流信息更新类型
     * @param streamList    更新流列表
     * @param extendedData 流额外信息，JSON 格式。
     */
    fun onRoomStreamUpdate(
        roomId: String?, updateType: ZegoUpdateType?, streamList: ArrayList<ZegoStream>?,
        extendedData: JSONObject?
    )

    /**
     * 与房间断开连接时的回调。
     *
     * @param errorCode 错误码
     */
    fun onRoomDisconnected(errorCode: Int)

    /**
     * 推流失败回调
     *
     * @param errorCode 错误码
     */
    fun onPublishFailed(errorCode: Int) {}
}
