package extension

/** 8.5.numberDpToPx 的属性写法 */
val Number.numberDpToPx: Int get() = numberDpToPx()

/** numberDpToPx(44) 的函数写法 */
fun numberDpToPx(dp: Number): Int = dp.numberDpToPx()

/** 260.dp 的写法 */
val Number.dp: Int get() = numberDpToPx()
