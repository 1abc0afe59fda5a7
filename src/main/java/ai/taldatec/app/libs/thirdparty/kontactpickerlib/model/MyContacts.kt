package ai.taldatec.app.libs.thirdparty.kontactpickerlib.model

import android.net.Uri
import java.io.Serializable

/** One phone number of a contact, as the picker lists and returns it. */
data class MyContacts(
    var contactId: String? = null,
    var contactName: String? = null,
    var contactNumber: String? = null,
    var isSelected: Boolean = false,
    @Transient var photoUri: Uri? = null,
    var contactNumberList: ArrayList<String> = arrayListOf(),
) : Serializable
