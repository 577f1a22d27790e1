/*
 * Each create() call builds a new ChatApi; nothing is cached or shared.
 */
package chat.message

import api.ChatApi

/** Gives the chat screen its request client. */
object ApiGenerator {
    fun create(): ChatApi = ChatApi()
}
