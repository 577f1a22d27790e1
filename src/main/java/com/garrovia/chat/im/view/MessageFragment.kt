/*
 * Runs a one-to-one chat screen. It keeps the conversation in the shared `messages` list, which is
 * handed to a ChatMessageAdapter, and connects the input bar (text, emoji, voice, images, gifts,
 * calls, topic shortcuts) to MessageViewModel send calls. Results arrive through view-model
 * LiveData, LiveEventBus events and the photo picker. Each handler edits `messages` under `lock`
 * and then refreshes the adapter on the main thread. initView reads the chat target and builds the
 * adapter that initObserve and initData rely on, and onActivityCreated builds the
 * PanelSwitchHelper whose panel states show or hide the topic, banner and next-chat strip.
 */
package com.garrovia.chat.im.view

import adapter.ChatMessageAdapter
import adapter.TopicAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.format.DateUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banner.ChatBannerAdapter
import app.startup.WebUrls
import chat.message.MessageViewModel
import chat.message.TextEditHelper
import chatkit.AudioRecorder
import chatkit.MessageBuilder
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.view.content.ContentScrollMeasurer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.net.entity.BannerBean
import com.garrovia.chat.common.net.entity.BannerResponse
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.ImBean
import com.garrovia.chat.common.net.entity.ImChatResponse
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.LocalCustomBean
import com.garrovia.chat.common.net.entity.MessageIncomeResponse
import com.garrovia.chat.common.net.entity.SocketDataBean
import com.garrovia.chat.common.net.entity.TopicBean
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.common.view.GiftView
import com.garrovia.chat.im.dialog.RecordAudioDialog
import com.garrovia.chat.im.dialog.TopicFemaleDialog
import com.garrovia.chat.im.dialog.TopicMaleDialog
import com.garrovia.chat.im.widget.AutoHidePanelRecyclerView
import com.garrovia.chat.im.widget.CustomLinearLayoutManager
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.youth.banner.indicator.CircleIndicator
import databinding.MessageBinding
import emoji.EmojiPanelLike
import extension.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.OnMessageClickListener
import app.user.ActivityStack
import app.user.CommonConfigManager
import app.user.ImManager
import app.user.GiftManager
import app.user.PhotoPicker
import app.user.PickPhotoBean
import app.user.UserManager
import app.user.AgreementNavigator
import permission.hasPermission
import com.weltario.zuiai.R
import router.Router
import util.ClickUtil
import app.util.MmkvUtil
import app.util.TimeUtil.formatCountdown
import util.hapticFeedback
import viewbinding.MessageEmotionBinding

/**
 * Fragment bound to MessageBinding that also acts as the click listener for every toolbar view
 * registered in initView, so all taps pass through the fast-click guard in onClick.
 */
class MessageFragment : BaseFragment<MessageBinding>(), View.OnClickListener {
    companion object {
        const val TAG = "MessageFragment"
    }

    /**
     * Built once in onActivityCreated. Until then it is null, so every use goes through a safe
     * call.
     */
    private var panelSwitchHelper: PanelSwitchHelper? = null
    /**
     * Bound only when panelEmotion already has a child view. When it stays null, the emoji delete
     * key is never wired and the text watcher skips enabling it.
     */
    private var emotionBinding: MessageEmotionBinding? = null
    private var giftManager: GiftManager? = null
    private var giftView: GiftView? = null
    private var adapter: ChatMessageAdapter? = null
    /**
     * Set true when a timer is started and cleared by stopCountdown or the timer's onFinish.
     */
    private var countingDown = false
    /**
     * Starts true and is set true again by any click on a panel-switch view. onNewMessage scrolls
     * to the bottom only while it is true.
     */
    private var autoScroll = true
    /**
     * Gap in pixels between the last laid-out child's bottom and the list's bottom, clamped at
     * zero. Example: a list 1000 px high whose last child ends at 700 px gives 300. The scroll
     * measurer then turns a default distance of 400 into 100, so a short conversation is not
     * pushed further up than its empty space allows.
     */
    private var bottomOffset = 0
    /**
     * Filled after the first layout pass through the post in initView, because the height is still
     * zero while initView runs.
     */
    private var listHeight = 0
    private var imBean: ImBean? = null
    private var chatResponse: ImChatResponse? = null
    private var banners: List<BannerBean>? = null
    /**
     * Guards `messages`, which is edited both on the main thread and inside IO coroutines.
     */
    private val lock = Object()
    private var countDownTimer: CountDownTimer? = null
    private var recordAudioDialog: RecordAudioDialog? = null
    /**
     * Chosen by updateNextMessageHint. Tapping clNextMsg leaves this chat and opens that
     * conversation.
     */
    private var nextConversation: ImRecentConversation? = null
    /**
     * Stops a second ACTION_DOWN from opening another record dialog before the current press is
     * released.
     */
    private var recording = false
    /**
     * True while the keyboard or a panel is open. It keeps the next-chat hint hidden, and a gift
     * tap resets the panel first while it is set.
     */
    private var nextMsgDismissed = false
    /**
     * Mirrors the gift dialog's shown state. A gift tap does nothing while it is true.
     */
    private var propsUsing = false

    /**
     * Makes onNinePatchLoaded scroll to the bottom only once per fragment instance.
     */
    private var ninePatchLoaded = false
    /**
     * True when the peer id is "1004". It hides the extra-function group and the topic strip.
     */
    private var isServiceChat = false

    private val chatViewModel: MessageViewModel by viewModels()
    /**
     * The same list instance is given to ChatMessageAdapter, so any change here shows up after an
     * adapter refresh and must be made under `lock`.
     */
    private val messages: ArrayList<ImMessageInfo> = arrayListOf()
    val photoPicker = PhotoPicker()
    /**
     * Created on first use from the host activity. The `!!` throws if that first use happens while
     * the fragment is detached.
     */
    private val emojiPanel by lazy {
        activity?.let { EmojiPanelLike(it) }!!
    }

    /** 新消息 */
    private val chatMessageObserver = Observer<ImMessageInfo?> {
        onNewMessage(it)
    }

    /** 消息收益 */
    private val incomeObserver = Observer<MessageIncomeResponse> {
        onMessageIncome(this, it)
    }

    /**
     * Starts the loads for the screen: chat info, first history page, pretend-props check and
     * banners with argument 5. It also subscribes to the countdown and picker results. The history
     * request is sent even when the peer id is null.
     */
    override fun initData() {
        chatViewModel.messageCountLive.observe(this) {
            onCountdownChanged(it)
        }
        imBean?.userId?.let {
            chatViewModel.loadChatInfo(it)
        }
        chatViewModel.loadC2CHistory(imBean?.userId, null, true)
        imBean?.userId?.let {
            chatViewModel.checkPretendProps(it)
        }
        chatViewModel.loadBannerList(5)
        photoPicker.getResultLiveData().observe(this) {
            onMediaSelected(it)
        }
        // Runs once here, using the recent-conversation list already held by UserManager.
        updateNextMessageHint()
    }

    @SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility")
    override fun initObserve() {
        // Only takes effect when initView has already created the adapter. With a null adapter, no
        // message clicks are delivered.
        adapter?.setOnMessageClickListener(object : OnMessageClickListener {

            // Opens the user-detail route for peer avatars only. Own messages and messages from
            // "1004" are ignored, and a null userId is sent as an empty string.
            override fun onAvatarClick(v: View?, pos: Int, msg: ImMessageInfo?) {
                when {
                    msg == null -> return
                    msg.isSelf || msg.userId == "1004" -> return
                    else -> Router.navigate("/home/userDetail", msg.userId ?: "")
                }
            }

            // Hands the click and the whole message list to the view model. The callback redraws
            // everything because the view model may have changed any entry.
            override fun onContentClick(v: View?, pos: Int, msg: ImMessageInfo?) {
                context?.let {
                    chatViewModel.handleMessageClick(msg, messages) {
                        refreshAdapter()
                    }
                }
            }

            override fun onVideoCallClick(v: View?, pos: Int, msg: ImMessageInfo?) {
                chatViewModel.openP2PCall(activity, false)
            }

            override fun onVoiceCallClick(v: View?, pos: Int, msg: ImMessageInfo?) {
                chatViewModel.openP2PCall(activity, true)
            }

            override fun onMessageExposed(msgId: String) {
            }

            // Needs a non-null anchor view and an attached context. Otherwise the menu is not
            // shown.
            override fun onMessageLongClick(v: View?, pos: Int, msg: ImMessageInfo?) {
                context?.let {
                    if (v != null) {
                        chatViewModel.showMessageMenu(v, pos, msg, messages, adapter, it)
                    }
                }
            }

            // Removes the failed copy first and then sends the same message object again. The scan
            // runs from the newest entry backward and stops at the first matching id, so only one
            // copy is removed. Any exception is printed and dropped.
            override fun onResendClick(v: View?, pos: Int, msg: ImMessageInfo?) {
                try {
                    msg?.let {
                        synchronized(lock) {
                            for (i in messages.size - 1 downTo 0) {
                                if (messages[i].id == msg.id) {
                                    messages.removeAt(i)
                                    break
                                }
                            }
                            imBean?.userId?.let {
                                chatViewModel.sendMessage(it, msg, degreeIcon = chatResponse?.degreeIcon ?: "")
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // Push-to-talk handling. Gestures are ignored completely while the recorder is playing
        // audio.
        binding.tvPressRecord.setOnTouchListener { _, event ->
            if (AudioRecorder.getInstance().isPlaying()) {
                return@setOnTouchListener false
            }
            when (event.action) {
                // Without the RECORD_AUDIO permission, it asks for it instead of opening the
                // dialog. `recording` still stays true until the finger lifts.
                MotionEvent.ACTION_DOWN -> {
                    recordAudioDialog?.dismissDialog()
                    if (!recording) {
                        recording = true
                        context?.let {
                            if (hasPermission(it, Manifest.permission.RECORD_AUDIO)) {
                                binding.tvPressRecord.hapticFeedback(false)
                                showRecordDialog()
                            } else {
                                chatViewModel.requestRecordPermission(it, this, true, null)
                            }
                        }
                    }
                }

                // The final event goes to the dialog before it is dismissed. Clearing the
                // reference and the flag lets the next press build a new dialog.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> {
                    recordAudioDialog?.handleTouch(event)
                    recordAudioDialog?.dismissDialog()
                    recordAudioDialog = null
                    recording = false
                }

                MotionEvent.ACTION_MOVE -> {
                    recordAudioDialog?.handleTouch(event)
                }
            }
            return@setOnTouchListener false
        }

        // Shows the send button and enables the emoji delete key only when the trimmed text is
        // non-empty. Example: input made only of spaces keeps both off.
        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val empty = s.toString().trim().isEmpty()
                if (empty) {
                    binding.tvSend.visibility = View.GONE
                    emotionBinding?.ivDelete?.isEnabled = false
                } else {
                    binding.tvSend.visibility = View.VISIBLE
                    emotionBinding?.ivDelete?.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Inserts the emoji at the cursor as a span-capable string instead of appending it to the
        // end.
        emojiPanel.setOnEmojiClickListener(object : EmojiPanelLike.OnEmojiClickListener {
            override fun onEmojiClick(emoji: String) {
                val spannableString = SpannableString(emoji)
                binding.etText.editableText.insert(binding.etText.selectionStart, spannableString)
            }
        })

        // Pages older history when the list reaches its top.
        binding.rvMessage.setOnLoadMoreListener(object : AutoHidePanelRecyclerView.OnLoadMoreListener {
            override fun onLoadMore(position: Int) {
                // If the first load returned less than a full page, nothing older exists. Example:
                // page size 20 with 12 loaded returns here.
                if (chatViewModel.loadedCount() < chatViewModel.pageSize()) return
                // Also stops when the view model reports no more pages and the last page it
                // fetched was short.
                if (!chatViewModel.hasMore() && chatViewModel.lastPageCount() < chatViewModel.pageSize()) return
                val size = adapter?.itemCount!!
                // Uses the oldest message on screen (adapter position 0) as the anchor for the
                // next page. With an empty adapter the anchor is null.
                val msg = if (size > 0) adapter?.getMessage(0)!! else null
                chatViewModel.loadMoreHistory(imBean?.userId, msg)
            }
        })

        chatViewModel.messageListLive.observe(this) {
            onMessagesLoaded(it)
        }

        chatViewModel.historyListLive.observe(this) {
            onConversationsLoaded(it)
        }

        // These two observers are not tied to the lifecycle, so they keep firing until
        // onDestroyView removes them.
        chatViewModel.newMessageLive.observeForever(chatMessageObserver)
        chatViewModel.messageIncomeLive.observeForever(incomeObserver)

        chatViewModel.revokedMessageLive.observe(this) { msgId ->
            onMarkMessageFailed(msgId)
        }

        chatViewModel.readReceiptLive.observe(this) {
            onMessageRead(it)
        }

        chatViewModel.updatedMessageLive.observe(this) { msg ->
            onMessageUpdated(msg)
        }

        // chatInfoResult is observed twice, and both registrations receive each result. This one
        // stores the response, enables text input with both call icons unselected, and builds the
        // topic strip for the user's gender.
        chatViewModel.chatInfoResult.observeState(this) {
            onSuccess {
                chatResponse = it
                setInputEnabled(true, false, audioEnabled = false, resetHint = false)
                setupTopicVisibility()
                showMaleTopics()
                updateTopicVisibility()
            }
        }

        chatViewModel.bannerLive.observe(this) {
            onBannerLoaded(it)
        }

        // Second subscriber to the same result: on success it redraws the list. On failure it
        // disables input and applies the dimmed, invalid-draft look.
        chatViewModel.chatInfoResult.observeState(this) {
            onSuccess {
                refreshAdapter()
            }
            onFailed {
                setInputEnabled(false, false, audioEnabled = false, resetHint = true)
            }
        }

        // Each LiveEventBus payload is cast directly, so the posting side must send the type named
        // in the cast or the observer throws.
        LiveEventBus.get<Any>("P2P_MSG_REVOKE_HINT")
            .observe(this) {
                onSocketRevokeHint(it as SocketDataBean)
            }

        LiveEventBus.get<Any>("IM_LOGIN_SUCCESS")
            .observe(this) {
                onImLoginSuccess(it as Boolean?)
            }

        LiveEventBus.get<Any>("CHAT_NINE_PATCH_LOAD")
            .observe(this) {
                onNinePatchLoaded(it as Boolean?)
            }

        LiveEventBus.get<Any>("PRETEND_PROPS_USE")
            .observe(this) {
                onPretendPropsUse(it as Boolean?)
            }

        // The cast is to a non-null Boolean, so a null payload on this channel throws.
        LiveEventBus.get<Any>("START_CALL_ACTION")
            .observe(this) {
                onStartCall(it as Boolean)
            }
    }

    /**
     * Rewrites only peer messages whose id matches: the extra text becomes the input_hint string,
     * and both msgType and status become 531. Then item i is refreshed with code 4. Own messages
     * with that id are left unchanged.
     */
    private fun onMarkMessageFailed(msgId: String) {
        try {
            synchronized(lock) {
                messages.forEachIndexed { i, msg ->
                    if (msg.id == msgId) {
                        if (!msg.isSelf) {
                            msg.extra = getString(R.string.input_hint)
                            msg.msgType = 531
                            msg.status = 531
                            adapter?.refreshItem(4, i)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the chat target from the "INFO_KEY" argument and gives it to the view model before its
     * IM listener is registered. The peer id is also stored in UserManager until onDestroyView
     * clears it.
     */
    override fun initView() {
        imBean = arguments?.getParcelable("INFO_KEY")
        chatViewModel.chatTarget = imBean
        chatViewModel.registerImListener()
        UserManager.getInstance().setChatUserId(imBean?.userId)
        binding.ivTopLink.setOnClickListener(this)
        binding.ivKeyboard.setOnClickListener(this)
        binding.ivVoice.setOnClickListener(this)
        binding.tvSend.setOnClickListener(this)
        binding.ivPicture.setOnClickListener(this)
        binding.ivGift.setOnClickListener(this)
        binding.ivVideoCall.setOnClickListener(this)
        binding.ivVoiceCall.setOnClickListener(this)
        binding.ivBannerClose.setOnClickListener(this)
        binding.ivTopic.setOnClickListener(this)
        binding.tvAddTopic.setOnClickListener(this)
        binding.clNextMsg.setOnClickListener(this)
        binding.tvVideoFreeGuide.setOnClickListener(this)
        // The emotion panel's first child is bound only when present, which wires the delete key
        // to this fragment's onClick.
        if (binding.panelEmotion.childCount > 0) {
            emotionBinding = MessageEmotionBinding.bind(binding.panelEmotion[0]).apply {
                ivDelete.setOnClickListener(this@MessageFragment)
            }
        }

        setupMessageList()
        // Input starts disabled, with resetHint false, so the icons keep full opacity until chat
        // info decides the state.
        setInputEnabled(false, false, audioEnabled = false, resetHint = false)
        binding.rvMessage.post { updateListHeight() }
        isServiceChat = imBean?.userId == "1004"
        binding.groupMoreFuntion.visibility = if (isServiceChat) View.GONE else View.VISIBLE
        binding.clTopic.visibility = if (isServiceChat) View.GONE else View.VISIBLE
        TextEditHelper.setup(binding.etText)
        val commonConfig = CommonConfigManager.getAppConfig()
        // The top warning bar appears only when the app config carries non-empty msgTopWarning
        // text.
        binding.llTop.visibility = if (commonConfig?.msgTopWarning.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvTopWarning.text = commonConfig?.msgTopWarning
    }

    /** 选择图库结果返回 */
    private fun onMediaSelected(r: PickPhotoBean) {
        // Only the compressed path of each picked item is sent on.
        val pathList = r.list.map {
            it.compressPath//如果图片经过了压缩，该参数是压缩后的路径
        }
        sendMediaPaths(pathList)
    }

    /** 批量发送图片 */
    fun sendMediaPaths(paths: List<String>) {
        // Sends each non-empty path 20 ms after the previous slot. Example: three paths go out at
        // 0, 20 and 40 ms. An empty entry still uses its index, and isFirst is true only for index
        // 0.
        paths.forEachIndexed { index, path ->
            if (!path.isNullOrEmpty()) {
                binding.root.postDelayed({
                    sendMediaMessage(path, index)
                }, (index * 20).toLong())
            }
        }
    }

    private fun sendMediaMessage(path: String, index: Int) {
        // The send runs from a delayed post, so it returns if the fragment has been detached by
        // then.
        if (!isAdded) {
            return
        }
        imBean?.userId?.let { uid ->
            val msg = MessageBuilder.createImageMessage(path, false)
            chatViewModel.sendMessage(uid, msg, isFirst = index == 0, degreeIcon = chatResponse?.degreeIcon ?: "")
        }
    }

    /**
     * Builds the panel switcher only once. Focusing the EditText scrolls to the newest message,
     * any panel-view click turns autoScroll back on, and keyboard or panel states hide the topic
     * strip while the idle state restores it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (panelSwitchHelper == null) {
            panelSwitchHelper = PanelSwitchHelper.Builder(this)
                .addEditTextFocusChangeListener {
                    onFocusChange { _, hasFocus ->
                        if (hasFocus) {
                            binding.rvMessage.scrollToBottom()
                        }
                    }
                }
                .addViewClickListener {
                    onClickBefore {
                        autoScroll = true
                    }
                }
                .addPanelChangeListener {
                    onKeyboard {
                        nextMsgDismissed = true
                        setTopicVisible(false)
                    }
                    onNone {
                        nextMsgDismissed = false
                        setTopicVisible(true)
                    }
                    onPanel {
                        nextMsgDismissed = true
                        setTopicVisible(false)
                    }
                    onPanelSizeChange { _, _, _, _, _, _ -> }
                }
                .addKeyboardStateListener { }
                .addContentScrollMeasurer(object : ContentScrollMeasurer {
                    // Reduces the panel's push-up by the empty space below the last message (see
                    // bottomOffset).
                    override fun getScrollDistance(defaultDistance: Int): Int {
                        return defaultDistance - bottomOffset
                    }

                    override fun getScrollViewId(): Int {
                        return R.id.rv_message
                    }
                })
                .logTrack(true)
                .build()
        }
        // Gives the list the helper so it can hide panels, which happens on every call even when
        // the helper already existed.
        binding.rvMessage.setPanelSwitchHelper(panelSwitchHelper)
    }

    /**
     * Taps arriving within 600 ms of the previous one are dropped before any branch runs.
     */
    override fun onClick(v: View?) {
        if (ClickUtil.isFastClick(600L)) {
            return
        }
        when (v) {
            binding.ivTopLink -> AgreementNavigator.navigateTo(WebUrls.topLinkUrl())
            // Switches from push-to-talk back to text entry and opens the keyboard.
            binding.ivKeyboard -> {
                binding.ivKeyboard.visibility = View.GONE
                binding.ivVoice.visibility = View.VISIBLE
                binding.etText.visibility = View.VISIBLE
                binding.tvPressRecord.visibility = View.GONE
                panelSwitchHelper?.toKeyboardState(true)
            }
            // Switches to push-to-talk and closes any keyboard or panel.
            binding.ivVoice -> {
                binding.ivKeyboard.visibility = View.VISIBLE
                binding.ivVoice.visibility = View.GONE
                binding.etText.visibility = View.GONE
                binding.tvPressRecord.visibility = View.VISIBLE
                panelSwitchHelper?.resetState()
            }
            emotionBinding?.ivDelete -> {
                // 模拟按下退格键删除
                val keyEvent1 = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                val keyEvent2 = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                // A down event followed by an up event for KEYCODE_DEL deletes through the
                // EditText's own key handling.
                binding.etText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent1)
                binding.etText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEvent2)
            }
            binding.tvSend -> sendInputText()
            // Closes an open keyboard or panel, then waits 300 ms on a new main scope before
            // opening the gift dialog over the top activity. While the dialog reports shown, the
            // list gets a 260 dp bottom padding so messages stay above it.
            binding.ivGift -> {
                if (nextMsgDismissed) {
                    panelSwitchHelper?.resetState()
                }
                MainScope().launch {
                    delay(300L)
                    if (!propsUsing) {
                        context?.let { ctx ->
                            val width = 260.dp
                            imBean?.userId?.let { uid ->
                                if (giftManager == null) {
                                    giftManager = GiftManager.getInstance()
                                }
                                ActivityStack.getInstance().topActivity()?.let {
                                    giftManager?.showGiftDialog(ctx, lifecycleScope, uid, BuyDiamondDialogFrontPage.P2P_CHAT_GO.frontPage, BuyDiamondDialogType.GIFT.type, it) { shown, _ ->
                                        propsUsing = shown
                                        binding.rvMessage.setPadding(0, 0, 0, if (shown) width else 0)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Image picking is limited to 9 and runs only when UserManager allows the action. The
            // results come back through photoPicker's LiveData observed in initData.
            binding.ivPicture -> {
                UserManager.getInstance().runIfAllowed {
                    photoPicker.selectImages(this, maxSelect = 9)
                }
            }

            binding.ivVideoCall -> {
                chatViewModel.openP2PCall(activity, false)
            }
            binding.ivVoiceCall -> {
                chatViewModel.openP2PCall(activity, true)
            }
            // Stores the close time. setBanners and setTopicVisible keep the banner hidden for the
            // rest of that calendar day through DateUtils.isToday.
            binding.ivBannerClose -> {
                binding.clBanner.visibility = View.GONE
                MmkvUtil.putLong("P2P_BANNER_CLOSE_TIME", System.currentTimeMillis())
            }
            binding.tvAddTopic -> {
                // 新增话题
                Router.navigate("/add/commonWords")

            }
            binding.ivTopic -> {
                UserManager.getInstance().runIfAllowed {
                    showCommonWordsPicker()
                }
            }
            // Finishes the current chat activity before opening the chosen conversation, so the
            // screens do not pile up.
            binding.clNextMsg -> {
                nextConversation?.apply {
                    activity?.finish()
                    ImManager.openP2PChat(userId, faceUrl, showName)
                }
            }

            binding.tvVideoFreeGuide -> {
                binding.tvVideoFreeGuide.visibility = View.GONE // 点击隐藏
            }
        }
    }

    /**
     * Male users pick from manChatDailyExpression, and the choice is sent as a text message with
     * type 1. Other users pick from commonWords, and the choice is sent by id through
     * sendCommonWords. Nothing opens while chatResponse or the relevant list is null.
     */
    private fun showCommonWordsPicker() {
        if (UserManager.getInstance().isMale()) {
            context?.let { ctx ->
                chatResponse?.manChatDailyExpression?.let { list ->
                    TopicMaleDialog.show(ctx, list) { content ->
                        imBean?.userId?.let { uid ->
                            chatViewModel.sendMessage(uid, MessageBuilder.createTextMessage(content), type = 1, degreeIcon = chatResponse?.degreeIcon ?: "")
                        }
                    }
                }
            }
        } else {
            context?.let { ctx ->
                chatResponse?.commonWords?.let { list ->
                    TopicFemaleDialog.show(ctx, list) { topic ->
                        imBean?.userId?.let { uid ->
                            chatViewModel.sendCommonWords(uid, topic.id.toString())
                        }
                    }
                }
            }
        }
    }

    /** 是否展开输入框 */
    fun isPanelShown(): Boolean = panelSwitchHelper?.isPanelState() == true


    /**
     * Drops pending posts on the root handler (delayed image sends and the scroll after the bubble
     * image loads), clears UserManager's current-chat state, releases the gift view and detaches
     * the forever-observers before the view goes away.
     */
    override fun onDestroyView() {
        binding.root.handler?.removeCallbacksAndMessages(null)
        UserManager.getInstance().setCurrentChat(null)
        UserManager.getInstance().setChatUserId(null)
        UserManager.getInstance().setPeerFaceUrl("")
        giftManager?.release(context, giftView)
        chatViewModel.newMessageLive.removeObserver(chatMessageObserver)
        chatViewModel.messageIncomeLive.removeObserver(incomeObserver)
        stopCountdown()
        super.onDestroyView()
    }

    // 图库选图的结果交给 photoPicker
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoPicker.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // The view model is told when the page leaves the foreground, and onResume reports the
        // return.
        chatViewModel.onPagePause()
    }

    override fun onResume() {
        super.onResume()
        chatViewModel.onPageResume()
        giftManager?.resumeGift()
        // Re-evaluated on each resume from UserManager's stored chat response.
        updateTopicVisibility()
    }

    /**
     * Non-male users only, and only while today's expression has not been sent. Each commonWords
     * entry with state 3 becomes a chip: "[图片]" if it has an image, then "[语音]" if it has audio,
     * then its text. Example: an image plus the text "hi" gives "[图片]hi". Entries that produce an
     * empty label are skipped, and with no chips the strip's visibility is left unchanged.
     */
    private fun setupTopicVisibility() {
        if (!UserManager.getInstance().isMale()) {
            if (chatResponse?.hasSendChatDailyExpression == 0) {
                val topics = ArrayList<TopicBean>()
                if (!UserManager.getInstance().isMale()) {
                    chatResponse?.commonWords?.forEach { word ->
                        if (word.state == 3) {
                            var words = ""
                            if (!word.image.isNullOrEmpty()) {
                                words += "[图片]"
                            }
                            if (!word.audio.isNullOrEmpty()) {
                                words += "[语音]"
                            }
                            if (!word.text.isNullOrEmpty()) {
                                words += word.text
                            }
                            if (words.isNotEmpty()) {
                                topics.add(TopicBean(word.id, words))
                            }
                        }
                    }
                }
                if (topics.isEmpty()) {
                    return
                }
                binding.rvTopic.visibility = View.VISIBLE
                binding.rvTopic.let {
                    // Tapping a chip sends that word by id through sendCommonWords, the same path
                    // the picker dialog uses.
                    val topicAdapter = TopicAdapter(it.context, topics) { t, _ ->
                        imBean?.userId?.let { uid ->
                            chatViewModel.sendCommonWords(uid, t.id.toString())
                        }
                    }
                    it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                    it.adapter = topicAdapter
                }
            }
        }
    }

    /**
     * Male users only, and only while today's expression has not been sent. Every entry in
     * manChatDailyExpression becomes a chip with id 1. The strip is made visible even when that
     * list is empty.
     */
    private fun showMaleTopics() {
        if (UserManager.getInstance().isMale()) {
            if (chatResponse?.hasSendChatDailyExpression == 0) {
                binding.rvTopic.visibility = View.VISIBLE
                val topics = ArrayList<TopicBean>()
                chatResponse?.manChatDailyExpression?.forEach { content ->
                    topics.add(TopicBean(1, content))
                }
                binding.rvTopic.let {
                    val topicAdapter = TopicAdapter(it.context, topics) { t, _ ->
                        val msg = MessageBuilder.createTextMessage(t.content)
                        // The `!!` requires a peer id by the time a chip is tapped.
                        val uid = imBean?.userId!!
                        chatViewModel.sendMessage(uid, msg, type = 1, degreeIcon = chatResponse?.degreeIcon ?: "")
                    }
                    it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                    it.adapter = topicAdapter
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MessageBinding {
        // Inflates from the fragment's own layoutInflater without a parent view, ignoring both
        // parameters.
        return MessageBinding.inflate(layoutInflater)
    }

    /** 监听是否滚动 */
    private fun addScrollListener() {
        // Updates bottomOffset after each scroll from the last attached child, which only a
        // LinearLayoutManager-based list is checked for.
        binding.rvMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val recyclerViewLayoutManager = recyclerView.layoutManager
                if (recyclerViewLayoutManager is LinearLayoutManager) {
                    val childCount = recyclerView.childCount
                    if (childCount > 0) {
                        val bottom = recyclerView.getChildAt(childCount - 1).bottom
                        bottomOffset = binding.rvMessage.height - bottom
                        if (bottomOffset < 0) {
                            bottomOffset = 0
                        }
                    }
                }
            }
        })
    }

    /**
     * Asks the adapter to refresh with code 4 at position 1.
     */
    fun showMessageIncome() {
        adapter?.refreshItem(4, 1)
    }

    private fun refreshAdapter() {
        adapter?.refreshAll()
    }

    /**
     * Matches each income entry to messages sharing its customerMsgKey and stores it in that
     * message's local bean, creating one if absent. The work runs on IO under `lock`, and the
     * redraw is then queued on the main thread. It returns early once the fragment is detached.
     */
    private fun onMessageIncome(fragment: MessageFragment, response: MessageIncomeResponse) {
        if (!fragment.isAdded) {
            return
        }

        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                synchronized(lock) {
                    response.list.forEach { incomeBean ->
                        messages.forEach { msg ->
                            if (incomeBean.customerMsgKey == msg.cloudCustomBean?.customerMsgKey) {
                                val localBean = msg.localCustomBean ?: LocalCustomBean()
                                localBean.msgIncomeBean = incomeBean//保存消息收益数据
                                msg.localCustomBean = localBean
                            }
                        }
                    }
                    lifecycleScope.launch(Dispatchers.Main) {
                        showMessageIncome()
                    }
                }
            }.onFailure { it.printStackTrace() }
        }

    }

    /**
     * The payload is ignored. Any event on this channel simply re-checks pretend props for the
     * current peer.
     */
    private fun onPretendPropsUse(using: Boolean?) {
        imBean?.userId?.let {
            chatViewModel.checkPretendProps(it)
        }
    }

    private fun onStartCall(isVoice: Boolean) {
        chatViewModel.openP2PCall(activity, isVoice)
    }

    /**
     * Acts only for events about the current peer. It iterates a copy taken under `lock`, so
     * recallMessage is called without holding the lock and while the list may change, and every
     * message with a matching clientId is recalled.
     */
    private fun onSocketRevokeHint(it: SocketDataBean) {
        if (it.uid == imBean?.userId) {
            for (messageInfo in synchronized(lock) { messages.toList() }) {
                if (messageInfo.clientId == it.clientId) {
                    chatViewModel.recallMessage(messageInfo, adapter)
                }
            }
        }
    }

    // 气泡图加载完成后滚动到底部
    private fun onNinePatchLoaded(o: Boolean?) {
        // Only the first load event triggers a scroll, delayed 50 ms and skipped if the fragment
        // has been detached by then.
        if (!ninePatchLoaded) {
            ninePatchLoaded = true
            binding.root.postDelayed({
                if (isAdded) {
                    binding.rvMessage.scrollToBottom()
                }
            }, 50L)
        }
    }

    /**
     * `enable` controls the text, voice, emotion and picture controls, while voiceEnabled and
     * audioEnabled only set the selected state of the video and voice call icons. Disabling with
     * resetHint false changes the enabled state only. Disabling with resetHint true also dims the
     * icons to 0.3 and shows the pink invalid-draft input. Enabling restores full opacity and uses
     * degreeImInput as the hint when present, or the default hint otherwise.
     */
    private fun setInputEnabled(enable: Boolean, voiceEnabled: Boolean, audioEnabled: Boolean, resetHint: Boolean) {
        binding.ivVoice.isEnabled = enable
        binding.ivEmotion.isEnabled = enable
        binding.etText.setEnabled(enable)
        binding.ivPicture.isEnabled = enable
        binding.ivVideoCall.isSelected = voiceEnabled
        binding.ivVoiceCall.isSelected = audioEnabled
        if (!enable) {
            if (resetHint) {
                binding.ivPicture.alpha = 0.3f
                binding.ivVoice.alpha = 0.3f
                binding.ivEmotion.alpha = 0.3f
                binding.ivVideoCall.alpha = 0.3f
                binding.ivVoiceCall.alpha = 0.3f
                binding.etText.setBackgroundResource(R.drawable.message_input_pink)
                binding.etText.setHint(R.string.invalid_draft_box)
            }
        } else {
            binding.ivPicture.alpha = 1f
            binding.ivVoice.alpha = 1f
            binding.ivEmotion.alpha = 1f
            binding.ivVideoCall.alpha = 1f
            binding.ivVoiceCall.alpha = 1f
            binding.etText.setBackgroundResource(R.drawable.message_input)
            if (chatResponse?.degreeImInput.isNullOrEmpty()) {
                binding.etText.setHint(R.string.input_text_hint)
            } else {
                binding.etText.hint = chatResponse?.degreeImInput
            }
        }
    }

    /**
     * First gives all four strip views the same visibility. When showing, each one is then hidden
     * again by its own rule: the add-topic button for male users, the banner if there is no list
     * or it was closed today, the topic chips once today's expression is sent, and the next-chat
     * hint with no target.
     */
    private fun setTopicVisible(visible: Boolean) {
        binding.let {
            it.rvTopic.visibility = if (visible) View.VISIBLE else View.GONE
            it.clBanner.visibility = if (visible) View.VISIBLE else View.GONE
            it.clNextMsg.visibility = if (visible) View.VISIBLE else View.GONE
            it.tvAddTopic.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                if (UserManager.getInstance().isMale()) {
                    it.tvAddTopic.visibility = View.GONE
                } else {
                    updateTopicVisibility()
                }

                if (banners.isNullOrEmpty()) {
                    it.clBanner.visibility = View.GONE
                } else {
                    if (DateUtils.isToday(MmkvUtil.getLong("P2P_BANNER_CLOSE_TIME", 0L))) {
                        // 当天关闭的不显示
                        it.clBanner.visibility = View.GONE
                    }
                }

                if (chatResponse?.hasSendChatDailyExpression == 1) {
                    // 已经发送过今日想说
                    it.rvTopic.visibility = View.GONE
                }

                if (nextConversation == null) {
                    it.clNextMsg.visibility = View.GONE
                }
            }
            // `&&` binds tighter than `||`, so the container is hidden when both the add-topic
            // button and the chips are hidden, or always in the "1004" chat.
            it.clTopic.visibility = when {
                it.tvAddTopic.visibility != View.VISIBLE && it.rvTopic.visibility != View.VISIBLE || isServiceChat -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    /**
     * For non-male users, the add-topic button appears when UserManager's stored chat response has
     * no commonWords with state 1 or 3. This reads UserManager's copy rather than this fragment's
     * chatResponse. Male users' button is not touched here.
     */
    private fun updateTopicVisibility() {
        if (!UserManager.getInstance().isMale()) {
            if (UserManager.getInstance().chatResponse?.commonWords.isNullOrEmpty()) {
                binding.tvAddTopic.visibility = View.VISIBLE
            } else {
                val words = UserManager.getInstance().chatResponse?.commonWords?.filter { it.state == 1 || it.state == 3 }
                binding.tvAddTopic.visibility = if (words.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
        binding.clTopic.visibility = when {
            binding.tvAddTopic.visibility != View.VISIBLE && binding.rvTopic.visibility != View.VISIBLE || isServiceChat -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Picks which other conversation to suggest next. After sorting ascending by unread count and
     * then by userId, the last entry that qualifies wins. That is the one with the most unread
     * messages, with ties going to the greater userId. Example: A with 2 unread and B with 5 picks
     * B. Ids "1003" and "1001", the current peer and self-sent entries are never picked.
     */
    private fun updateNextMessageHint() {
        nextConversation = null
        if (UserManager.getInstance().recentConversations.isEmpty()) {
            binding.clNextMsg.visibility = View.GONE
            return
        }
        val conversations = arrayListOf<ImRecentConversation>()
        if (UserManager.getInstance().recentConversations.isNotEmpty()) {
            conversations.addAll(UserManager.getInstance().recentConversations)
        }
        conversations.sortWith(compareBy<ImRecentConversation>({ it.unreadCount }, { it.userId }))
        conversations.forEach {
            if (it.userId != "1003" && it.userId != "1001") {
                if (it.unreadCount > 0 && it.userId != imBean?.userId && !it.isSelf) {
                    nextConversation = it
                }
            }
        }
        // Only shows the hint. If no target is found, the view's current visibility is left as it
        // was.
        if (nextConversation != null && !nextMsgDismissed) {
            binding.clNextMsg.visibility = View.VISIBLE
        }
    }

    /**
     * The banner adapter and indicator are set even for a null or empty list, while the container
     * stays hidden in that case.
     */
    private fun setBanners(list: MutableList<BannerBean>?) {
        if (list.isNullOrEmpty()) {
            binding.clBanner.visibility = View.GONE
        } else {
            val show = !DateUtils.isToday(MmkvUtil.getLong("P2P_BANNER_CLOSE_TIME", 0L))
            binding.clBanner.visibility = if (show) View.VISIBLE else View.GONE
        }
        // 设置banner
        binding.banner.addBannerLifecycleObserver(this).setAdapter(ChatBannerAdapter(list, true)).setIndicator(CircleIndicator(context))
    }

    /**
     * Stores both values on chatResponse, which does nothing when it is null. An empty hint keeps
     * the EditText's current hint.
     */
    fun setInputHint(icon: String, hint: String) {
        chatResponse?.degreeImInput = hint
        chatResponse?.degreeIcon = icon
        if (hint.isNotEmpty()) { // 输入框提示
            binding.etText.hint = chatResponse?.degreeImInput
        }
    }

    private fun updateListHeight() {
        if (isAdded) {
            listHeight = binding.rvMessage.height
        }
    }

    /** 发送文字 */
    private fun sendInputText() {
        // The send button only appears for non-empty trimmed text, so the trimmed string sent here
        // is not blank in normal use. The field is cleared only when a peer id exists.
        imBean?.userId?.let { uid ->
            val msg = MessageBuilder.createTextMessage(binding.etText.text.toString().trim())
            chatViewModel.sendMessage(uid, msg, degreeIcon = chatResponse?.degreeIcon ?: "")
            binding.etText.setText("")
        }
    }

    /** 发送即时消息 */
    fun showCommonWords() {
        // Sends the recorder's current file and duration as an audio message. RecordAudioDialog
        // calls this when a recording completes.
        imBean?.let {
            it.userId?.let { uid ->
                AudioRecorder.getInstance().recordPath()?.let { path ->
                    val msg = MessageBuilder.createAudioMessage(path, AudioRecorder.getInstance().recordDuration())
                    chatViewModel.sendMessage(uid, msg, degreeIcon = chatResponse?.degreeIcon ?: "")
                }
            }
        }
    }


    /**
     * After an IM re-login, the local list is emptied and the first history page is requested
     * again.
     */
    private fun onImLoginSuccess(it: Boolean?) {
        messages.clear()
        chatViewModel.loadC2CHistory(imBean?.userId, null, true)
    }

    /**
     * Appends only messages whose userId is the peer's and that are not already in the list (by
     * equals). It then syncs the view model with the whole list, redraws and jumps to the bottom.
     */
    private fun onMessagesLoaded(list: List<ImMessageInfo>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            runCatching {
                synchronized(lock) {
                    list.forEach {
                        if (it.userId == imBean?.userId && !messages.contains(it)) {
                            checkFaceChanged(it)
                            messages.add(it)
                        }
                    }
                    chatViewModel.updateMessageList(messages)
                    lifecycleScope.launch(Dispatchers.Main.immediate) {
                        refreshAdapter()
                        binding.rvMessage.scrollToBottom()
                    }
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * Builds the older page off the main thread, keeping only the peer's messages without
     * duplicates. The view model receives just this page, and the page is then inserted at the top
     * of the list so it appears above what is already shown.
     */
    private fun onConversationsLoaded(list: List<ImMessageInfo>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                synchronized(lock) {
                    val history = arrayListOf<ImMessageInfo>()
                    list.forEach {
                        if (it.userId == imBean?.userId) {
                            if (!history.contains(it)) {
                                checkFaceChanged(it)
                                history.add(it)
                            }
                        }
                    }
                    chatViewModel.updateMessageList(history)
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The list is mutated on the main thread after the IO block releases the
                        // lock, so this insert takes the lock again.
                        synchronized(lock) {
                            messages.addAll(0, history)
                        }
                        refreshAdapter()
                    }
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    /** 聊天来了新消息 */
    private fun onNewMessage(it: ImMessageInfo?) {
        // Ignores messages that are neither self-sent nor from the current peer.
        it?.let { message ->
            if (message.isSelf || message.userId == imBean?.userId) {
                lifecycleScope.launch(Dispatchers.Main.immediate) {
                    runCatching {
                        synchronized(lock) {
                            var changed = false
                            val flash = checkFaceChanged(message)
                            var position = 0
                            // Replaces an existing entry with the same id, scanning from the
                            // newest, and notes position i + 1. Example: a match at index 4 gives
                            // position 5 and a full redraw.
                            for (i in messages.size - 1 downTo 0) {
                                if (i < messages.size && messages[i].id == message.id) {
                                    changed = true
                                    position = i + 1
                                    messages.removeAt(i)
                                    messages.add(i, message)
                                    break
                                }
                            }

                            // A genuinely new message is appended and position becomes the new
                            // size. Example: 10 messages become 11, and notifyItemInserted(11) is
                            // called.
                            if (!changed && !messages.contains(message)) {
                                messages.add(message)
                                position = messages.size
                            }

                            // The view model's copy is synced for every self-sent message, and for
                            // type 512 only when its goldTips is 1.
                            if (message.isSelf || message.msgType == 512) {
                                if (message.msgType == 512) {
                                    val gold = message.customBean?.goldTips
                                    if (gold == 1) {
                                        chatViewModel.updateMessageList(messages)
                                    }
                                } else {
                                    chatViewModel.updateMessageList(messages)
                                }
                            }

                            lifecycleScope.launch(Dispatchers.Main.immediate) {
                                // An avatar change or a replaced entry redraws everything, because
                                // other rows may show the old data. A plain append only inserts
                                // one row.
                                if (flash || changed) {
                                    refreshAdapter()
                                } else {
                                    adapter?.notifyItemInserted(position)
                                }
                                if (autoScroll) {
                                    binding.rvMessage.scrollToBottom()
                                }
                            }
                        }
                    }.onFailure { e -> e.printStackTrace() }
                }
            }
        }
    }

    /**
     * Returns true only when a peer message carries a face URL different from the one stored in
     * UserManager. The first peer message just stores its URL and returns false, so the first load
     * never forces a full redraw. Own messages always return false.
     */
    private fun checkFaceChanged(msg: ImMessageInfo): Boolean {
        if (msg.isSelf) {
            return false
        }
        return if (UserManager.getInstance().peerFaceUrl().isNullOrEmpty()) {
            UserManager.getInstance().setPeerFaceUrl(msg.faceUrl)
            false
        } else if (UserManager.getInstance().peerFaceUrl() != msg.faceUrl) {
            UserManager.getInstance().setPeerFaceUrl(msg.faceUrl)
            true
        } else {
            false
        }
    }

    private fun onBannerLoaded(result: BannerResponse) {
        // The raw list is kept for setTopicVisible's banner rule.
        banners = result.list
        // Unchecked cast; a null list is passed through.
        setBanners(result.list as MutableList<BannerBean>?)
    }

    /**
     * The `!!` means a null count throws. A positive value starts or keeps the timer, and zero or
     * less stops it and cleans up the trailing autofate messages at once.
     */
    private fun onCountdownChanged(it: Long?) {
        if (it!! > 0) {
            startCountdown(it)
        } else {
            stopCountdown()
            delete1v1FateMsg()
        }
    }

    /**
     * Marks every self-sent message as read, whatever receipts arrived, then refreshes with code 4
     * at position 0. Errors are swallowed by runCatching.
     */
    private fun onMessageRead(ids: List<V2TIMMessageReceipt>?) {
        runCatching {
            synchronized(lock) {
                messages.forEach {
                    if (it.isSelf) {
                        it.peerRead = true
                    }
                }
                adapter?.refreshItem(4, 0)
            }
        }
    }

    private fun onMessageUpdated(message: ImMessageInfo?) {
        try {
            if (message != null) {
                // Updates for other conversations are dropped, but self-sent ones always pass.
                if (!message.isSelf && message.userId != imBean?.userId) {
                    return
                }
                // Status 2 is reported to the view model through onSendFailed before the list is
                // touched.
                if (message.status == 2) {
                    chatViewModel.onSendFailed()
                }
                // Once a message carries this flag, the stored response records the expression as
                // sent, so the topic chips stay hidden later too.
                if (message.isInnerChatDailyExpression == 1) {
                    // 已发送今日想说
                    chatResponse?.hasSendChatDailyExpression = 1
                    binding.rvTopic.visibility = View.GONE
                }

                synchronized(lock) {
                    // Swaps in the updated object at the same index, newest first, and refreshes
                    // with code 6 at i + 1. The view model is synced whether or not a match was
                    // found.
                    for (i in messages.size - 1 downTo 0) {
                        if (messages[i].id == message.id) {
                            messages.removeAt(i)
                            messages.add(i, message)
                            adapter?.refreshItem(6, i + 1)
                            break
                        }
                    }
                    chatViewModel.updateMessageList(messages)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupMessageList() {
        binding.rvMessage.let { list ->
            adapter = ChatMessageAdapter(messages)
            list.layoutManager = CustomLinearLayoutManager(list.context)
            list.adapter = adapter
        }
        addScrollListener()
    }

    /**
     * Checks run in order: a voice ban shows one toast, an audit state shows another, and only
     * then does the record dialog open. Its completion callback sends the recording.
     */
    private fun showRecordDialog() {
        if (UserManager.getInstance().isVoiceForbidden()) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.male_audio_tip))
        } else {
            if (UserManager.getInstance().isInAudit()) {
                AppToast.show(BaseApplication.getInstance().getString(R.string.audition_not_contact))
            } else {
                context?.let {
                    recordAudioDialog = RecordAudioDialog.show(it) {
                        showCommonWords()
                    }
                }
            }
        }
    }

    /**
     * Only the first call creates a timer. Later calls with another value do not restart it, they
     * only set countingDown. Example: 30 gives a 30 000 ms timer ticking every 1000 ms, and each
     * tick only logs the formatted remaining time. onFinish clears the trailing autofate messages.
     */
    private fun startCountdown(second: Long) {
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(second * 1000L, 1000L) {
                override fun onTick(ms: Long) {
                    val time = formatCountdown((ms / 1000).toInt())
                    lifecycleScope.launch(Dispatchers.Main) {
                        Log.d(TAG, time)
                    }
                }

                override fun onFinish() {
                    countingDown = false
                    delete1v1FateMsg()
                }
            }
            countDownTimer!!.start()
        }
        countingDown = true
    }

    private fun stopCountdown() {
        countingDown = false
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Runs on IO under `lock`. When the list is empty, last() throws, runCatching swallows it, and
     * the countdown is left running.
     */
    private fun delete1v1FateMsg() {

        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                synchronized(lock) {
                    val last = messages.last()
                    if (last.msgType == -1000 || last.cloudCustomBean?.autofate == 1) {
                        val delete = ArrayList<String>()
                        val infos = ArrayList<ImMessageInfo>()
                        // Walks back from the newest entry while entries are autofate or type
                        // -1000, collecting the autofate ones and stopping at the first other
                        // entry. Example: [X, A(autofate), T(-1000)] collects A and stops at X.
                        for (i in messages.size - 1 downTo 0) {
                            if (i < messages.size) {
                                val message = messages[i]
                                if (message.cloudCustomBean?.autofate == 1 || message.msgType == -1000) {
                                    if (message.cloudCustomBean?.autofate == 1) {
                                        delete.add(message.timMessage?.msgID ?: "")
                                        infos.add(message)
                                    }
                                } else {
                                    break
                                }
                            }
                        }
                        // Removes the collected ids plus every type -1000 entry anywhere in the
                        // list. Only the autofate messages are also deleted through
                        // MessageBuilder, and its result callback does nothing.
                        messages.removeAll { it.msgType == -1000 || delete.contains(it.timMessage?.msgID ?: "") }
                        if (infos.isNotEmpty()) {
                            MessageBuilder.deleteMessages(infos) {
                            }
                        }
                        // The redraw and timer stop are queued on the main thread, because this
                        // block runs on IO.
                        lifecycleScope.launch(Dispatchers.Main) {
                            refreshAdapter()
                            stopCountdown()
                        }
                    } else {
                        stopCountdown()
                    }
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * Gets GiftManager lazily, attaches or reuses giftView for this fragment and plays the given
     * URL and level. Any throwable is printed instead of propagating.
     */
    private fun showGiftAnimation(url: String?, level: Int?) {
        context?.let {
            try {
                if (giftManager == null) {
                    giftManager = GiftManager.getInstance()
                }
                giftView = giftManager?.attachGiftView(this, giftView, it)
                giftManager?.playGift(giftView, url, level)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

}
