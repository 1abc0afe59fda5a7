/*
 * One translated text paired with the locale it belongs to.
 */
package ai.taldatec.core.model.localize

import com.google.gson.annotations.Expose

data class Localized(

    @Expose
    val text: String,

    @Expose
    val locale: String
)
