package app.util

import android.util.Base64

object TokenCodec {

    /** The upload token comes Base64-encoded; gives the JSON text inside. */
    fun decode(token: String): String = String(Base64.decode(token, Base64.DEFAULT), Charsets.UTF_8)
}
