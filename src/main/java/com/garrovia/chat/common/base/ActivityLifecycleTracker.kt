/*
 * Keeps app-wide activity tracking and call overlays in step with the activity lifecycle. Each
 * created activity is pushed onto ActivityStack. Started activities go to CallState.showIfNeeded
 * and VideoCallNotificationManager.showOverlayIfNeeded. Resumed FragmentActivity instances become
 * current. Destroyed activities are removed from all three.
 */
package com.garrovia.chat.common.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.user.ActivityStack
import manager.CallState
import app.user.VideoCallNotificationManager

internal class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.getInstance().pushActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        CallState.showIfNeeded(activity)
        VideoCallNotificationManager.showOverlayIfNeeded(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Only FragmentActivity instances become current; a resumed plain Activity leaves the
        // previous current activity in place.
        if (activity is FragmentActivity) {
            ActivityStack.getInstance().setCurrentActivity(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        CallState.removeActivity(activity)
        VideoCallNotificationManager.removeOverlayFor(activity)
        // Every activity was pushed in onActivityCreated, so removing it here keeps the stack from
        // holding destroyed activities.
        ActivityStack.getInstance().removeActivity(activity)
    }
}
