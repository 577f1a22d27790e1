/*
 * Supplies a lambda that builds a new CallRoomService on every invocation.
 */
package com.garrovia.chat.im.view

import app.repository.CallRoomService

internal val CallRoomServiceProvider = { CallRoomService() }
