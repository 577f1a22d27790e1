/*
 * A shared function object that does nothing, used as the default for optional no-argument
 * callbacks.
 */
package com.garrovia.chat.home.ui.home.dialog

object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
