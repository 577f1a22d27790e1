package chat.logging

/**
 * The codes start at 2 and go up to 11, one per category, and the enum constants are lowercase.
 */
enum class LogType(val code: Int) {

    /**
     * Activity及Service调用
     */
    activity(2),

    /**
     * 网络请求
     */
    network(3),

    /**
     * 登录注册
     */
    login(4),

    /**
     * 用户信息
     */
    user(5),

    /**
     * 礼物
     */
    gift(6),

    /**
     * 通话
     */
    call(7),

    /**
     * 消息
     */
    chat(8),

    /**
     * 房间
     */
    room(9),

    /**
     * 充值
     */
    recharge(10),

    /**
     * Socket消息
     */
    socket(11);
}
