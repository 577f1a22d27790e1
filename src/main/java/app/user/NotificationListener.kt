/*
 * A single-method listener with no state; implementers react when the video call screen opens.
 */
package app.user

/**
 * Added to ImManager.listeners; told each time ImManager opens the video call screen.
 */
interface NotificationListener {
    fun onVideoCallStart()
}
