package app.scheduler.data

/**
 * When skippedDueToBuildState is true, nothing was written and inserted is empty.
 */
internal data class AppendTxResult(
    val inserted: List<DailySchedule>,
    val skippedDueToBuildState: Boolean
)
