package extension

import com.hjq.permissions.XXPermissions

/** requestPermissions(builder.permission(...)) { list, allGranted -> } 的写法 */
fun requestPermissions(request: XXPermissions, action: (list: List<String>, allGranted: Boolean) -> Unit) =
    request.requestPermissions(action)
