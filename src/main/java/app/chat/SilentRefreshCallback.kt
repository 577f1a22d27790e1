/*
 * Ignores the result of an IM call; neither success nor an error with its code and message is
 * acted on.
 */
package app.chat

import android.annotation.SuppressLint
import com.tencent.imsdk.v2.V2TIMCallback

class SilentRefreshCallback : V2TIMCallback {
        @SuppressLint("NotifyDataSetChanged")
        override fun onSuccess() {
        }

        override fun onError(code: Int, msg: String?) {
        }
    }
