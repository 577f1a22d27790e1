/*
 * Completion listener passed to Honor turnOnPush in BaseApplication.initPush; a null task is
 * skipped.
 */
package com.garrovia.chat.common.base

import com.hihonor.push.sdk.tasks.OnCompleteListener
import com.hihonor.push.sdk.tasks.Task

class PushTurnOnListener : OnCompleteListener<Void?> {

    override fun onComplete(task: Task<Void?>?) {
        if (task != null) {
            if (task.isSuccessful()) {
            }
        }
    }
}
