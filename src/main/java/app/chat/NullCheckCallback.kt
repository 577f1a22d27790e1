/*
 * An IM callback that ignores both outcomes, dropping the error code and description.
 */
package app.chat

import com.tencent.imsdk.v2.V2TIMCallback

class NullCheckCallback : V2TIMCallback {
    override fun onSuccess() {}
    override fun onError(code: Int, desc: String) {}
}
