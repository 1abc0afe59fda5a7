package formatting

/** Durations as the schedule inspector shows them: whole seconds, for example "60 s". */
object TimeFormat {
    fun formatSeconds(seconds: Long): String = "$seconds s"
}
