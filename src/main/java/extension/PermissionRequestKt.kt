package extension

import ci.j_2
import ci.k0_2

fun k0_2.requestPermissions(
    action: (list: List<String>, allGranted: Boolean) -> Unit
) {
    s(object : j_2 {
        // Ensures action runs at most once even if both callbacks fire.
        var handled = false

        override fun a(
            permissions: List<String>,
            allGranted: Boolean
        ) {
            super.a(permissions, allGranted)
            // Routes this callback into b with allGranted false, so action sees false here.
            b(permissions, false)
        }

        override fun b(
            permissions: List<String>,
            allGranted: Boolean
        ) {
            if (!handled) {
                handled = true
                action(permissions, allGranted)
            }
        }
    })
}

