package app.session.config

/**
 * How often the signed-in session is refreshed in the background, in milliseconds.
 */
data class SessionConfig(val intervalMillis: Long)
