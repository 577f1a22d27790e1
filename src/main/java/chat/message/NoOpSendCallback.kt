/*
 * Implements the IM SDK callback with empty handlers, ignoring success and failure alike.
 */
package chat.message

import com.tencent.imsdk.v2.V2TIMCallback

class NoOpSendCallback : V2TIMCallback {
    override fun onSuccess() {}

    override fun onError(code: Int, desc: String?) {}
}
