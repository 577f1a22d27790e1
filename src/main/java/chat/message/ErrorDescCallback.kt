/*
 * Implements the IM SDK callback with empty handlers, so success and error results are both
 * discarded.
 */
package chat.message

import com.tencent.imsdk.v2.V2TIMCallback

class ErrorDescCallback : V2TIMCallback {
    override fun onSuccess() {}

    override fun onError(code: Int, desc: String) {}
}
