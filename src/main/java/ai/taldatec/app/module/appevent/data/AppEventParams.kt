/*
 * Collects event parameters as ordered key/value pairs. A Builder appends pairs through `put` or
 * its typed setters, `build` freezes a copy, and `asVararg` hands the pairs out as an array for
 * vararg calls. Every setter returns the same Builder, so calls chain.
 */
package ai.taldatec.app.module.appevent.data

/**
 * Builds a canonical, fully-expanded list of logger event params.
 */
class AppEventParams private constructor(
    internal val pairs: List<Pair<String, Any?>>,
) {
    class Builder {
        /**
         * The 16 is only the starting capacity; the list grows past it as more pairs are added.
         */
        private val list: ArrayList<Pair<String, Any?>> = ArrayList(16)

        fun put(
            key: String,
            value: Any?,
        ): Builder {
            // Appends without checking for an existing key, so putting a key twice keeps both
            // pairs in call order. Null values are kept as pairs, not dropped.
            list += Pair(key, value)
            return this
        }

        fun status(value: String?): Builder = put(AppEventKeys.STATUS, value)

        fun alertType(value: String?): Builder = put(AppEventKeys.ALERT_TYPE, value)

        fun alertPath(value: String?): Builder = put(AppEventKeys.ALERT_PATH, value)

        fun jobId(value: Long?): Builder = put(AppEventKeys.JOB_ID, value)

        fun alarmId(value: Long?): Builder = put(AppEventKeys.ALARM_ID, value)

        fun success(value: Boolean): Builder = put(AppEventKeys.SUCCESS, value)

        fun triggerType(value: String?): Builder = put(AppEventKeys.TRIGGER_TYPE, value)

        fun triggerTypeId(value: Int?): Builder = put(AppEventKeys.TRIGGER_TYPE_ID, value)

        fun scheduled(value: Int?): Builder = put(AppEventKeys.SCHEDULED, value)

        fun reason(value: String?): Builder = put(AppEventKeys.REASON, value)

        fun failureId(value: Int?): Builder = put(AppEventKeys.FAILURE_ID, value)

        fun failureName(value: String?): Builder = put(AppEventKeys.FAILURE_NAME, value)

        fun failureGroup(value: String?): Builder = put(AppEventKeys.FAILURE_GROUP, value)

        /**
         * `toList` copies the pairs, so later `put` calls on the same Builder do not change an
         * AppEventParams that was already built.
         */
        fun build(): AppEventParams = AppEventParams(list.toList())
    }

    /**
     * Returns a new array on each call, in insertion order.
     */
    fun asVararg(): Array<Pair<String, Any?>> = pairs.toTypedArray()

    companion object {
        // Runs the block on a fresh Builder as receiver and builds it. For example, `build {
        // status("ok"); success(true) }` yields [(status, "ok"), (success, true)].
        inline fun build(block: Builder.() -> Unit): AppEventParams {
            val b = Builder()
            block(b)
            return b.build()
        }
    }
}
