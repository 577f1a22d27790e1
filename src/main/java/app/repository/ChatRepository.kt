package app.repository

import com.garrovia.chat.common.base.BaseRepository

/** Requests of the chat screens (chatRepositoryFactory builds one; none are made through it yet). */
class ChatRepository : BaseRepository()
