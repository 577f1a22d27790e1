package extension

import android.content.Context

/** getColorRes(context, resId) 的写法（与扩展函数同签名，故放在单独的文件里） */
fun getColorRes(context: Context, resId: Int): Int = context.getColorRes(resId)
