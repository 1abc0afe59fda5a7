package intents

import ai.taldatec.app.module.filters.model.Filter
import android.content.Intent

object IntentExtras {
    /** The filters passed as EXTRA_FILTER_LIST (API 33 and later), or null. */
    fun filterListExtra(intent: Intent): ArrayList<Filter>? =
        intent.getParcelableArrayListExtra("EXTRA_FILTER_LIST", Filter::class.java)
}
