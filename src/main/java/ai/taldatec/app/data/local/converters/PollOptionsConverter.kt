package ai.taldatec.app.data.local.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Keeps a task's poll options in one text column as a JSON array. null stays NULL.
 */
object PollOptionsConverter {
    private val gson = Gson()

    @JvmStatic
    fun fromList(list: List<String>?): String? = list?.let { gson.toJson(it) }

    @JvmStatic
    fun fromString(value: String?): List<String>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }
}
