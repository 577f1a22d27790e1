/*
 * Bundles a mutable color, a key string and a click callback that receives a View.
 */
package extension

import android.view.View

data class ClickSpan(
    var color: Int,
    var key: String,
    var onClickListener: (v:View)->Unit
)
