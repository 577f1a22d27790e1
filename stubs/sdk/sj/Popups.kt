// Stand-in for the XPopup dialog library under the short names the app uses: c / c_2 = XPopup,
// b / b_2 = its Builder, Popups.Builder = XPopup.Builder (not the real SDK).
package sj

import android.content.Context
import com.lxj.xpopup.XPopup

class c {
    class b(context: Context?) : XPopup.Builder(context)
}

class c_2 {
    class b_2(context: Context?) : XPopup.Builder(context)
}

class Popups {
    class Builder(context: Context?) : XPopup.Builder(context)
}
