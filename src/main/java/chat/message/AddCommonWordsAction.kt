package chat.message

import app.router.ArouterNavigator

val addCommonWordsAction: () -> Unit = {
    ArouterNavigator.navigate("/add/commonWords")
}
