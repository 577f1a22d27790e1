/*
 * Collects the string keys that name app-wide events, among them following changes, video and
 * voice calls, IM login and connection, unread counts, feed actions, payments and VIP purchase,
 * matching, phone binding and logout. A sender and its receivers use the same constant, so an
 * event posted under one name reaches the listeners registered for that name. The object keeps no
 * state and has no methods. Each key is a compile-time constant whose text Kotlin inlines at every
 * use site.
 */
package app.event

object EventNames {

    //关注了一个人
    const val USER_DETAIL_PAGE_FOLLOW_CHANGED = "USER_DETAIL_PAGE_FOLLOW_CHANGED"

    //视屏聊天消息
    const val VIDEO_TIPS_MSG = "VIDEO_TIPS_MSG"

    /**
     * As for most keys here, the value's text equals the constant's name. Receivers match on this
     * text, so every value in this object must stay distinct from all the others.
     */
    const val NO_REPLY_DELETE_DATA = "NO_REPLY_DELETE_DATA"

    //视屏聊天长时间奖励
    const val VIDEO_LONG_REWARD_MSG = "VIDEO_LONG_REWARD_MSG"

    /**
     * MATCH_DELETE_DATA and MATCH_DELETE_ALL_DATA are separate keys, so a listener for one does
     * not receive events posted under the other.
     */
    const val MATCH_DELETE_DATA = "MATCH_DELETE_DATA"

    const val VERIFY_PHONE_SUCCESS = "VERIFY_PHONE_SUCCESS"

    const val MATCH_DELETE_ALL_DATA = "MATCH_DELETE_ALL_DATA"

    const val WECHAT_PAY_RESULT = "WECHAT_PAY_RESULT"

    const val REFRESH_PINNED_LIST = "REFRESH_PINNED_LIST"

    const val DIALOG_PAY_RESULT = "DIALOG_PAY_RESULT"

    const val VIDEO_FREE_TRIAL_USED = "VIDEO_FREE_TRIAL_USED"

    const val H5_VIP_CHARGE = "H5_VIP_CHARGE"

    const val BUY_VIP_SUCCESS = "BUY_VIP_SUCCESS"

    /**
     * Unlike most keys, this value is lowercase and differs from the constant's name. Any code
     * that compares against the literal text rather than the constant must use the lowercase form.
     */
    const val POST_FEED_SUCCESS = "post_feed_success"

    const val NEW_FEED = "NEW_FEED"

    const val FEED_PRAISE = "FEED_PRAISE"

    const val FEED_LOVE_BLESS = "FEED_LOVE_BLESS"

    const val FEED_HOT_BLESS = "FEED_HOT_BLESS"

    const val FEED_PRIVATE = "FEED_PRIVATE"

    const val FEED_COMMENT = "FEED_COMMENT"

    const val FEED_DELETE = "FEED_DELETE"


    const val WHO_SEE_ME_CLEAR_READ = "WHO_SEE_ME_CLEAR_READ"

    const val VIDEO_VIOLATIONS_WARN = "VIDEO_VIOLATIONS_WARN"

    const val VIDEO_WARNING_NEW = "VIDEO_WARNING_NEW"

    const val FLOAT_CANCEL_VIDEO_WARNING_NEW = "FLOAT_CANCEL_VIDEO_WARNING_NEW"

    const val P2P_MSG_REVOKE_HINT = "P2P_MSG_REVOKE_HINT"

    /**
     * 签名校验
     */
    const val GET_IM_SIGN = "GET_IM_SIGN"


    /**
     * This value is lowercase as well, like POST_FEED_SUCCESS and CRASH_CHANGE. Renaming the
     * constant leaves the posted text unchanged.
     */
    const val GIFT_BOX = "gift_box"

    //接收到新消息、发送新消息、1v1通知解除红点
    const val DISMISS_NEW_MSG = "DISMISS_NEW_MSG"

    /**
     * 登陆成功返回的事件
     */
    const val IM_LOGIN_SUCCESS = "IM_LOGIN_SUCCESS"

    const val CHAT_NINE_PATCH_LOAD = "CHAT_NINE_PATCH_LOAD"

    /**
     * 连接成功返回事件
     */
    const val IM_CONNECT_SUCCESS = "IM_CONNECT_SUCCESS"

    const val STORE_SEND_SUCCESS = "STORE_SEND_SUCCESS"

    /**
     * 连接失败返回事件
     */
    const val IM_CONNECT_FAILED = "IM_CONNECT_FAILED"

    /**
     * 使用装饰品
     */
    const val PRETEND_PROPS_USE = "PRETEND_PROPS_USE"

    const val IM_UNREAD_COUNT = "IM_UNREAD_COUNT"

    const val USER_IS_PAY = "USER_IS_PAY"

    /**
     * 3分钟不足的提示
     */
    const val IM_AUDIO_VIDEO_CALL_FEW_MINUTE = "IM_AUDIO_VIDEO_CALL_FEW_MINUTE"

    const val USER_HEART = "USER_HEART"

    /**
     * im 语音聊天
     */
    const val IM_AUDIO_CALL_ANSWER = "IM_AUDIO_CALL_ANSWER"

    const val FEED_SHOW_IMAGE = "FEED_SHOW_IMAGE"

    // IM
    // 视频聊天
    const val IM_VIDEO_CALL_ANSWER = "IM_VIDEO_CALL_ANSWER"

    const val REPORT_OPEN_RED = "REPORT_OPEN_RED"

    /**
     * 通知取消语音视频通话的通知
     */
    const val IM_DISMISS_AUDIO_VIDEO_NOTIFICATION = "IM_DISMISS_AUDIO_VIDEO_NOTIFICATION"

    /**
     *  检查是否有音视频通话
     */
    const val CHECK_HAS_CALL = "CHECK_HAS_CALL"

    /**
     * im 语音聊天 播放语音
     */
    const val IM_NOTIFY_CONVERSATION_VOICE = "IM_NOTIFY_CONVERSATION_VOICE"

    /**
     * 置顶会话
     */
    const val P2P_PIN_EVENT = "P2P_PIN_EVENT"

    /**
     * 拒绝了语音聊天
     */
    const val IM_AUDIO_CALL_REFUSED = "IM_AUDIO_CALL_REFUSED"

    const val USER_SET_REMARK = "USER_SET_REMARK"

    /**
     * 语音视频通话被呼叫方取消了
     */
    const val IM_CALL_CANCEL_OR_TIMEOUT = "IM_CALL_CANCEL_OR_TIMEOUT"

    /**
     * 双击 message tab
     */
    const val MSG_DOUBLE_CLICK = "MSG_DOUBLE_CLICK"

    /**
     * 切换聊天为免提
     */
    const val IM_CHANGE_LOUD_SPEAK_MODE = "IM_CHANGE_LOUD_SPEAK_MODE"

    /**
     * 双击首页 Home Tab
     */
    const val HOME_DOUBLE_CLICK = "HOME_DOUBLE_CLICK"

    /**
     * 接受到大礼物
     */
    const val IM_RECEIVE_BIG_GIFT = "IM_RECEIVE_BIG_GIFT"

    /**
     * 收到新消息
     */
    const val NEW_MSG_EVENT = "NEW_MSG_EVENT"

    const val IM_GET_CHAT_INFO = "IM_GET_CHAT_INFO"

    const val VGA_TO_OTHER_PAGE_EVENT = "VGA_TO_OTHER_PAGE_EVENT"

    const val IM_QINMI_UPDATE_INFO = "IM_QINMI_UPDATE_INFO"

    /**
     * 点击屏蔽人，举报，取消操作
     */
    const val REPORT_MESSAGE_CANCEL_CHECK = "REPORT_MESSAGE_CANCEL_CHECK"

    /**
     * 发送自我介绍
     */
    const val IM_GET_FIGURE_INFO = "IM_GET_FIGURE_INFO"

    /**
     * 全选 消息状态
     */
    const val SELECT_ALL_STATUS_EVENT = "SELECT_ALL_STATUS_EVENT"


    const val HOME_CURRENT_SELECT_ITEM =  "HOME_CURRENT_SELECT_ITEM"

    const val REPORT_SUCCESS = "REPORT_SUCCESS"

    /**
     * 匹配进入1v1
     */
    const val IM_FIRST_GOTO_1V1 = "IM_FIRST_GOTO_1V1"

    const val LOGOUT_EVENT = "LOGOUT_EVENT"





    // 首页显示联系人列表
    const val IM_SHOW_CONTACT_LIST_PAGE = "IM_SHOW_CONTACT_LIST_PAGE"

    /**
     * 发布页进度提交成功，事件通知刷新view
     */
    const val POST_DEGREE_UPGRADE_VIEW = "POST_DEGREE_UPGRADE_VIEW"

    /**
     * The undescribed keys in this run use their own name as their value, except CRASH_CHANGE,
     * whose value is lowercase.
     */
    const val EVENT_WX_LOGIN = "EVENT_WX_LOGIN"
    const val START_CALL_ACTION = "START_CALL_ACTION"
    const val BIND_PHONE_SUCCESS = "BIND_PHONE_SUCCESS"
    const val WEB_NOTIFY_BIND_ALI = "WEB_NOTIFY_BIND_ALI"
    const val CRASH_CHANGE = "crash_change"
    /**
     * This key is distinct from BUY_VIP_SUCCESS and CHARGE_PAY_SUCCESS. A receiver that must react
     * to several kinds of successful payment has to listen for each key it needs.
     */
    const val WEB_PAY_VIP_SUCCESS = "WEB_PAY_VIP_SUCCESS"
    const val ON_H5_BACK_PRESSED = "ON_H5_BACK_PRESSED"
    const val UPDATE_1V1_FATE_TIME = "UPDATE_1V1_FATE_TIME"
    const val ON_INTIMACY_TO_P2P = "ON_INTIMACY_TO_P2P"

    /**
     *  联系人列表被冻结
     */
    const val IM_USER_FREEZE_DELETE = "IM_USER_FREEZE_DELETE"

    const val ON_INTIMACY_TO_TIP_P2P = "ON_INTIMACY_TO_TIP_P2P"

    /**
     *  强制用户绑定手机号
     */
    const val IM_USER_BIND_PHONE_FORCE = "IM_USER_BIND_PHONE_FORCE"

    const val INVITE_PEER_REAL_NAME = "INVITE_PEER_REAL_NAME"

    const val CHARGE_PAY_SUCCESS = "CHARGE_PAY_SUCCESS"

}
