/*
 * Receives activity results from file and photo pickers, with kind choosing how the result is
 * read, and hands every resulting Uri to attachPickedFile. Kind 0 expects one optional Uri and
 * kind 1 a list of Uris. Kind 2 expects a list whose read permission is persisted before
 * attaching. Any other kind expects a Boolean, and true attaches the file at photoUri.
 */
package ai.taldatec.app.ui.schedule.fragments

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class UriResultCallback(private val fragment: ScheduleActionsFragment, private val kind: Int) :
    ActivityResultCallback<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val uri = result as Uri?
                uri?.let {
                    fragment.attachPickedFile(it)
                }
            }
            1 -> {
                val uris = result as List<Uri>
                // An empty list attaches nothing.
                if (uris.isNotEmpty()) {
                    for (uri in uris) {
                        fragment.attachPickedFile(uri)
                    }
                }
            }
            2 -> {
                val uris = result as List<Uri>
                if (uris.isNotEmpty()) {
                    for (uri in uris) {
                        // This keeps access after restarts, and throws SecurityException when the
                        // provider did not grant a persistable read permission.
                        fragment.requireContext().contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        // If the permission call throws, this Uri and every later one in the list
                        // stay unattached.
                        fragment.attachPickedFile(uri)
                    }
                }
            }
            else -> {
                if (result as Boolean) {
                    // photoUri must already point at the captured photo when this result arrives.
                    fragment.attachPickedFile(fragment.photoUri)
                }
            }
        }
    }
}
