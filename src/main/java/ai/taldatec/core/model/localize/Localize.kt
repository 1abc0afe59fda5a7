/*
 * A keyed entry for one channel type that holds its translations as an optional list of Localized
 * texts.
 */
package ai.taldatec.core.model.localize

import com.google.gson.annotations.Expose

open class Localize(

    @Expose
    open val key: String,

    @Expose
    val channelType: Int,

    @Expose
    open var localizedList: List<Localized>? = null

)
