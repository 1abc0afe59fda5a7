/*
 * Holds a downloaded file's location, MIME type, name and public-downloads flag.
 */
package ai.taldatec.app.data.remote.api.utils

import android.net.Uri

data class ApiDownload(
    val uri: Uri,
    val mime: String,
    val fileName: String,
    val isPublicDownloads: Boolean
)
