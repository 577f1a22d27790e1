package app.user

/**
 * The signed-in user's session is the one UserManager (getInstance() / instance, user info,
 * crash user id, source type); this name is kept for the callers that use it.
 */
typealias UserSession = UserManager
