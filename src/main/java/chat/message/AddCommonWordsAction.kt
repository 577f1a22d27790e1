/*
 * Shares a callback that navigates to the common-words adding route.
 */
package chat.message

import router.ArouterNavigator

val addCommonWordsAction: () -> Unit = {
    ArouterNavigator.navigate("/add/commonWords")
}
