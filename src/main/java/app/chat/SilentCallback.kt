/*
 * An IM callback whose success and error handlers are empty, so the call's outcome is ignored.
 */
package app.chat

import android.annotation.SuppressLint
import com.tencent.imsdk.v2.V2TIMCallback

class SilentCallback : V2TIMCallback {

        @SuppressLint("NotifyDataSetChanged")
        override fun onSuccess() {
        }

        override fun onError(code: Int, msg: String?) {
        }

    }
