/*
 * Handles an unpin call: on success it shows a fixed toast unless silent is true; errors are
 * ignored.
 */
package app.chat

import com.garrovia.chat.common.util.AppToast
import com.tencent.imsdk.v2.V2TIMCallback

class UnpinCallback(private val silent: Boolean) : V2TIMCallback {

        override fun onSuccess() {
            if (!silent) {
                AppToast.show("已取消置顶")
            }
        }

        override fun onError(code: Int, msg: String?) {
        }
    }
