/*
 * Runs the phone query on the IO dispatcher and waits for it to fill `cols` with one entry per
 * contact id. It then builds one `MyContacts` entry for each phone number and adds the contact's
 * photo directory URI when `includePhotoUri` is set. A number already used by an earlier contact
 * is skipped. For example, A with [1,2] and B with [2,3] give A/1, A/2 and B/3. The list is sorted
 * by name and passed to `callback`.
 */
package app.contacts

import app.contacts.util.kontactPickerItem
import app.contacts.util.logMessage
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.MyContacts
import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.ContactsContract
import app.contacts.picker.ContactsFetchHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.ContactsLoadCoroutine(
    startTime: Long,
    callback: ContactsFetchHandler,
    cols: LinkedHashMap<String, MyContacts>,
    context: ContentResolver?,
    columns: Array<String>
) {
    // `await` suspends until the query has filled `cols`, so the loop below sees every contact.
    async(Dispatchers.IO) {
        ContactsQueryCoroutine(context, columns, cols)
    }.await()

    val endTime = System.currentTimeMillis()
    logMessage("Fetching Completed in " + (endTime - startTime) + " ms")
    val myContactArrayList: ArrayList<MyContacts> = arrayListOf()

    val contNumberList = ArrayList<String>()

    for ((_, value) in cols) {
        val includePhotoUri = kontactPickerItem.includePhotoUri
        // the large photo option is read but the uri is the same either way
        kontactPickerItem.getLargePhotoUri
        val photoUri = if(includePhotoUri) {
            val contactUri: Uri =
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, value.contactId?.toLong()!!)
            Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
        } else null

        for (phoneNumber in value.contactNumberList) {
            // `contNumberList` is shared by all contacts, so a number keeps only its first owner
            // in the map's insertion order.
            if (!contNumberList.contains(phoneNumber)) {
                val contact = MyContacts(
                    contactId = value.contactId,
                    contactName = value.contactName,
                    contactNumber = phoneNumber,
                    isSelected = false,
                    photoUri = photoUri,
                    contactNumberList = value.contactNumberList
                )

                myContactArrayList.add(contact)
                contNumberList.add(phoneNumber)
            }
        }
    }

    // Sorting is stable, so entries with the same name keep their insertion order.
    if (myContactArrayList.size > 1) myContactArrayList.sortBy { f -> f.contactName }

    callback(myContactArrayList)
}
