package com.garrovia.chat.common.dialog

import androidx.fragment.app.FragmentActivity
import com.garrovia.chat.common.net.entity.MatchSocketBean

/**
 * 速配成功弹窗（语音）：与 MatchVideoDialog 相同，接通后发起语音通话。
 */
class MatchAudioDialog(activity: FragmentActivity, bean: MatchSocketBean) :
    MatchVideoDialog(activity, bean, video = false)
