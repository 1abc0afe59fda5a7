package ai.taldatec.app.data.local.converters

import ai.taldatec.app.data.local.entities.sub.ScheduleTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Keeps the run times of a daily schedule in one text column as a JSON array. null stays NULL.
 */
object ScheduleTimeConverter {
    private val gson = Gson()

    @JvmStatic
    fun fromList(list: List<ScheduleTime>?): String? = list?.let { gson.toJson(it) }

    @JvmStatic
    fun fromString(value: String?): List<ScheduleTime>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<ScheduleTime>>() {}.type) }
}
