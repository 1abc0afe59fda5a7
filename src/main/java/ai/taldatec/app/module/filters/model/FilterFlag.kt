/*
 * Codes for Filter.flag run from 1 to 10 in sequence and are not bit masks, so HAS_TITLE or
 * HAS_BODY gives HAS_ATTACHMENT.
 */
package ai.taldatec.app.module.filters.model

object FilterFlag {

    const val HAS_TITLE = 1
    const val HAS_BODY = 2
    const val HAS_ATTACHMENT = 3
    const val HAS_REPEATABLE_SCHEDULE = 4
    const val HAS_LABEL = 5
    const val HAS_BUCKET = 6
    const val HAS_VARIABLE = 7
    const val HAS_RECIPIENT_LIST = 8
    const val HAS_ACTION = 9
    const val HAS_CHANNEL = 10
}
