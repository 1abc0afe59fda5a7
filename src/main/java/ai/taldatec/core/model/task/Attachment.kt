/*
 * File metadata record; the type checks test the MIME string for substrings, and name and size
 * fall back to the file at filePath.
 */
package ai.taldatec.core.model.task

import java.io.File

data class Attachment(
    var id: Long? = null,
    val uri: String? = null,
    val filePath: String? = null,
    val mimeType: String? = null,
    val type: Int? = null,
    val fileName: String? = null,
    val fileSize: Long? = null
) {
    fun getFile(): File? = filePath?.let { File(it) }

    fun isImage() = mimeType?.contains("image") ?: false

    fun isVideo() = mimeType?.contains("video") ?: false

    fun isPdf() = mimeType?.contains("pdf") ?: false

    fun isAudio() = mimeType?.contains("audio") ?: false

    fun isDocument() = !isImage() && !isAudio() && !isVideo()

    fun getName(): String? = fileName ?: getFile()?.name

    /**
     * Only the file fallback divides by 1000, so 2500 bytes gives 2; a missing path gives 0.
     */
    fun getSize(): Long = fileSize ?: ((getFile()?.length() ?: 0L) / 1000)
}
