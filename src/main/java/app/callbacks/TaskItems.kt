package app.callbacks

/** The jobs of the home's latest-tasks card. */
data class TaskItems(val jobs: List<Any?>?)
