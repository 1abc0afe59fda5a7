/*
 * Result of an append: the inserted rows, or a skip caused by build state.
 */
package app.scheduler.data

import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity

internal data class AppendTxResult(
    val inserted: List<DailyScheduleEntity>,
    val skippedDueToBuildState: Boolean
)
