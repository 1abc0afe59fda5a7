/*
 * Models a task's content and optional TaskConf; derived properties fall back to one iteration and
 * false when config or a field is null.
 */
package ai.taldatec.core.model.task

import ai.taldatec.core.model.bucket.Bucket
import android.net.Uri

data class Task(
    var id: Long? = null,
    var action: Int = 0,
    var text: String?,
    var title: String? = null,
    var attachments: List<Attachment>? = null,
    var buckets: List<Bucket>? = null,
    var pollOptions: List<String>? = null,
    var reviewRating: Float? = null,
    var config: TaskConf? = null,
) {
    val hasAttachments: Boolean
        get() = attachments.isNullOrEmpty().not()

    val hasOneAttachment: Boolean
        get() = hasAttachments && attachments?.size == 1

    /**
     * Null or empty attachments give false since hasAttachments is checked first; two or more give
     * true.
     */
    val hasManyAttachments: Boolean
        get() = hasAttachments && !hasOneAttachment

    val iterationCount: Int
        get() = config?.iterations ?: 1

    val multipleOptionsAllowed: Boolean
        get() = config?.multipleOptions ?: false

    val switchAccountRequired: Boolean
        get() = config?.switchAccount ?: false

    /**
     * Skips attachments with a null uri and parses the rest; a null list yields an empty
     * ArrayList.
     */
    val attachmentUris: ArrayList<Uri>
        get() = ArrayList(attachments?.filter { it.uri != null }?.map { Uri.parse(it.uri!!) } ?: ArrayList())

}
