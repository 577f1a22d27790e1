/*
 * Asks the user to confirm sending a bag item to a friend, then posts the request through one
 * lazily created StoreSendRepository shared by all calls. The request runs in the context's
 * lifecycleScope. It therefore starts only when the context is a LifecycleOwner and is cancelled
 * with that owner.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.repository.StoreSendRepository
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.net.entity.SendProductRequest
import com.garrovia.chat.common.net.entity.StoreSendBean
import com.garrovia.chat.common.util.AppToast
import com.weltario.zuiai.R
import kotlinx.coroutines.launch

/**
 * 赠送确认：把背包里的物品送给选中的好友（POST /bag/sendProduct），送出后回调 onSuccess。
 */
object StoreSendDialog {
    private val repository by lazy { StoreSendRepository() }

    fun show(context: Context, bean: StoreSendBean?, onSuccess: () -> Unit) {
        // A null bean shows no dialog at all.
        val send = bean ?: return
        // Missing product or friend names appear as empty strings in the message.
        BaseDialog.show(
            context,
            title = context.getString(R.string.store_send_title),
            content = context.getString(R.string.store_send_content, send.productName ?: "", send.toUserName ?: ""),
            cancelText = context.getString(R.string.cancel),
            confirmText = context.getString(R.string.store_send_confirm),
            onConfirm = {
                (context as? LifecycleOwner)?.lifecycleScope?.launch {
                    val response = repository.sendProduct(SendProductRequest(send.toUserId, send.userBagProductId))
                    // A null or unsuccessful response gives no toast and does not call onSuccess.
                    if (response?.isSuccess == true) {
                        AppToast.show(context.getString(R.string.store_send_success))
                        onSuccess()
                    }
                }
            }
        )
    }
}
