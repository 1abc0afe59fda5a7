/*
 * A recipient group with an id, a name and a description marked @Expose, plus localized name and
 * description fields without it. The companion constants are the known id values, and DEFAULT is
 * the id when none is given.
 */
package ai.taldatec.core.model.recipient

import com.google.gson.annotations.Expose

data class RecipientGroup(

    @Expose
    var id: Int = DEFAULT,

    @Expose
    var name: String? = null,

    @Expose
    var description: String? = null

) {

    var nameLocalized: String? = null

    var descriptionLocalized: String? = null

    companion object {

        const val DEFAULT = 0

        const val MY_STATUS = 1

        const val PHONE_NUMBER = 2

        const val RECIPIENT_LINK = 3

        const val BROADCAST_LIST = 4

        const val POST_LINK = 5

    }
}
