package ai.taldatec.app.data.local.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Keeps the repeat days of a schedule in one text column as a JSON array. null stays NULL.
 */
object DaysConverter {
    private val gson = Gson()

    @JvmStatic
    fun fromList(list: List<Int>?): String? = list?.let { gson.toJson(it) }

    @JvmStatic
    fun fromString(value: String?): List<Int>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<Int>>() {}.type) }
}
