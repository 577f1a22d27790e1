package extension

import ci.k0_2

/** requestPermissions(builder.permission(...)) { list, allGranted -> } 的写法 */
fun requestPermissions(request: k0_2, action: (list: List<String>, allGranted: Boolean) -> Unit) =
    request.requestPermissions(action)
