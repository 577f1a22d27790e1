/*
 * Sends the fast-match log id through the home API's restartManSwitch call when a match dialog
 * closes, wrapped by the inherited request helper.
 */
package app.user

import com.garrovia.chat.common.base.BaseRepository
import app.net.api.ApiClient
import com.garrovia.chat.common.net.entity.BaseRequest

class MatchRepo : BaseRepository() {


    suspend fun matchDialogClose(fastMatchLogId: Int) = request {
        ApiClient.instance.homeApi().restartManSwitch(
            BaseRequest(
                fastMatchLogId = fastMatchLogId
            )
        )
    }

}
