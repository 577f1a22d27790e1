package repository

import com.garrovia.chat.common.base.BaseRepository

/** Requests of the small-script list (SmallScripViewModel makes none yet). */
class SmallScripRepository : BaseRepository()
