/*
 * Supplies a factory that creates a new ChatRepository on every call.
 */
package chat.message

import app.repository.ChatRepository

val chatRepositoryFactory: () -> ChatRepository = { ChatRepository() }
