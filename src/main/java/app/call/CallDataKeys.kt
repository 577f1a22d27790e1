/*
 * String constants for the call event keys: room created, stream pushed, room exited, stream
 * added, call timed out and call refused. Each is a compile-time constant, so its text is copied
 * into every place that reads it.
 */
package app.call

object CallDataKeys {
    //================================
    //  创建房间回调 Key
    //================================
    const val createRoomKey = "CREATE_ROOM_DATA"

    //================================
    //  推流回调 Key
    //================================
    const val pushStreamKey = "PUSH_STREAM_DATA"

    //================================
    //  退出房间回调 Key
    //================================
    const val exitRoomKey = "EXIT_ROOM_DATA"

    //================================
    //  新增流回调 Key
    //================================
    const val addStreamKey = "ADD_STREAM_DATA"

    //================================
    //  通话超时 Key
    //================================
    const val callTimeoutKey = "CALL_TIMEOUT_DATA"

    //================================
    //  拒绝接听回调 Key
    //================================
    const val refuseAnswerKey = "REFUSE_ANSWER_DATA"

}
