/*
 * Queries phone rows and groups them by contact id into `cols`. The first row for an id stores a
 * new `MyContacts` holding that number. Each later row for the same id adds its number to the
 * stored contact's list, unless that number is already there. Spaces are removed from numbers
 * first, so "555 12" and "55512" count as one number.
 */
package app.contacts

import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.MyContacts
import android.content.ContentResolver
import android.provider.ContactsContract

fun ContactsQueryCoroutine(
    context: ContentResolver?,
    columns: Array<String>,
    cols: LinkedHashMap<String, MyContacts>
) {
    context?.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)?.use { cursor ->
        val idIndex = cursor.getColumnIndex("contact_id")
        val nameIndex = cursor.getColumnIndex("display_name")
        val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

        while (cursor.moveToNext()) {
            val contacts = MyContacts()
            // The key is the decimal string of the numeric id.
            val idData = cursor.getLong(idIndex).toString()
            val nameData = cursor.getString(nameIndex)
            val phoneData: String =
                cursor.getString(phoneIndex).replace(" ", "")

            contacts.contactId = idData
            contacts.contactName = nameData
            contacts.contactNumber = phoneData
            contacts.contactNumberList = arrayListOf(phoneData)

            // For a repeated id only the stored entry's list changes, and the `contacts` object
            // built above is not stored.
            if (cols[idData] != null) {
                val tempContacts = cols[idData]
                val tempContactsNumberList: ArrayList<String> =
                    tempContacts?.contactNumberList!!

                if (!tempContactsNumberList.contains(phoneData))
                    tempContactsNumberList.add(phoneData)

                contacts.contactNumberList = tempContactsNumberList
            } else {
                cols[idData] = contacts
            }
        }
    }
}
