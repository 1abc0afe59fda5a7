/*
 * Adapts each share step of ShareIntentHelper to one integer variant fixed at construction: every
 * override switches on it, and any variant an override does not list gets the base behaviour.
 * createShareIntent picks the action, prepareShareIntent sets the addressing data and target
 * package, attachShareContent adds text, subject, streams and a MIME type, and sendIntentToPackage
 * launches the result. For variants 2 and 3, share runs these steps itself in that order, then
 * looks for a specific handler activity before falling back to a plain launch. resolveShareUri and
 * isChooserRequired differ only for variant 8.
 */
package app.share.intent

import ai.taldatec.core.model.job.JobTask
import ai.taldatec.core.model.recipient.Recipient
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.telephony.PhoneNumberUtils
import androidx.core.net.toUri
import share.ShareIntentHelper
import java.util.Locale

class ShareIntentVariant(val variant: Int) : ShareIntentHelper() {

    override fun prepareShareIntent(
        context: Context,
        intent: Intent,
        task: JobTask,
        selectedRecipient: Recipient?,
        selectedRecipients: List<Recipient>?,
    ) {
        when (variant) {
            0 -> {
                super.prepareShareIntent(context, intent, task, selectedRecipient, selectedRecipients)
                // A bare mailto: URI carries no address; the addresses travel in EXTRA_EMAIL
                // instead.
                intent.data = "mailto:".toUri()
                // Explicitly passed recipients take priority over the task's own list, and each
                // recipient value is expected to be non-null here because every one is unwrapped
                // into the EXTRA_EMAIL string array.
                val recipients = selectedRecipients ?: task.recipients
                intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    recipients.map { it.value!! }.toTypedArray(),
                )
            }
            1, 4 -> {
                super.prepareShareIntent(context, intent, task, selectedRecipient, selectedRecipients)
                val recipients = selectedRecipients ?: task.recipients
                // Null values are dropped, and spaces are removed inside each number as well as at
                // its ends, so a value of only spaces is filtered out.
                val contacts = recipients.mapNotNull { it.value }
                    .map { it.trim().replace(" ", "") }
                    .filter { it.isNotEmpty() }
                // Example: values " 555 12 " and "+1 222" give smsto:55512;+1222, and an empty
                // list gives just smsto:. The ACTION_SENDTO intent from createShareIntent depends
                // on this data to resolve.
                intent.data = "smsto:${contacts.joinToString(";")}".toUri()
            }

            8 -> {
                super.prepareShareIntent(context, intent, task, selectedRecipient, selectedRecipients)
                // The package is pinned only when no chooser is needed, which for this variant
                // means SDK levels below BAKLAVA.
                if (!isChooserRequired(context, task)) {
                    intent.setPackage(task.packageName)
                }

                // WhatsApp addresses a chat by its phone-number based jid
                val recipient = (selectedRecipient ?: task.recipients[0])
                // With nothing selected, the task's first recipient is used, so task.recipients
                // must be non-empty then. Example: "+1 555-123 4567" loses the plus, and
                // stripSeparators removes the dash and spaces, giving 15551234567 plus the fixed
                // suffix. A null value adds no jid.
                recipient.value
                    ?.replace("+", "")
                    ?.let(PhoneNumberUtils::stripSeparators)
                    ?.let {
                        intent.putExtra("jid", "$it@s.whatsapp.net")
                    }
            }

            else -> super.prepareShareIntent(context, intent, task, selectedRecipient, selectedRecipients)
        }
    }

    override fun createShareIntent(context: Context, task: JobTask): Intent {
        when (variant) {
            // Variants 1 and 4 start from a bare ACTION_SENDTO that only becomes usable once
            // prepareShareIntent sets the smsto data.
            1, 4 -> return Intent(Intent.ACTION_SENDTO)
            else -> return super.createShareIntent(context, task)
        }
    }

    override fun attachShareContent(
        context: Context,
        shareIntent: Intent,
        task: JobTask,
        messageText: String?,
        subject: String?,
    ) {
        when (variant) {
            0 -> {
                try {
                    shareIntent.type = "message/rfc822"

                    // The subject is added only together with non-empty text, so a subject without
                    // a body is not sent.
                    if (!messageText.isNullOrEmpty()) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, messageText)
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    }

                    // One attachment goes in as a single Uri extra and several as an ArrayList,
                    // both under EXTRA_STREAM.
                    if (task.task.hasAttachments) {
                        if (task.task.hasOneAttachment) {
                            shareIntent.putExtra(
                                Intent.EXTRA_STREAM,
                                task.task.attachmentUris[0],
                            )
                        } else {
                            shareIntent.putParcelableArrayListExtra(
                                Intent.EXTRA_STREAM,
                                task.task.attachmentUris,
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A failure while filling the intent is printed and swallowed, so the caller
                    // goes on with whatever extras were set before it.
                    e.printStackTrace()
                }
            }

            1, 4 -> {
                try {
                    if (messageText != null && messageText.isNotEmpty()) {
                        // sms_body carries the prefilled text for the smsto intent; null or empty
                        // text adds nothing.
                        shareIntent.putExtra("sms_body", messageText)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            5 -> {
                try {
                    if (task.task.hasAttachments) {
                        if (task.task.hasOneAttachment) {
                            shareIntent.putExtra(
                                Intent.EXTRA_STREAM,
                                task.task.attachmentUris[0],
                            )
                            if (!messageText.isNullOrEmpty()) {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, messageText)
                            }
                            task.task.attachments?.get(0)?.mimeType.let {
                                shareIntent.type = it
                            }
                        } else {
                            shareIntent.putParcelableArrayListExtra(
                                Intent.EXTRA_STREAM,
                                task.task.attachmentUris,
                            )
                            shareIntent.type = "*/*"
                        }

                        // Lets the receiving app read the content URIs placed in EXTRA_STREAM.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    } else if (!messageText.isNullOrEmpty()) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, messageText)
                        shareIntent.type = "text/plain"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Variant 6 leaves content handling entirely to the base class.
            6 -> super.attachShareContent(context, shareIntent, task, messageText, subject)

            8 -> {
                try {
                    if (!messageText.isNullOrEmpty()) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, messageText)
                        shareIntent.type = "text/plain"
                    }

                    if (task.task.hasAttachments) {
                        if (task.task.hasOneAttachment) {
                            shareIntent.putExtra(
                                Intent.EXTRA_STREAM,
                                task.task.attachmentUris[0],
                            )
                        } else {
                            shareIntent.putParcelableArrayListExtra(
                                Intent.EXTRA_STREAM,
                                task.task.attachmentUris,
                            )
                        }

                        shareIntent.type = "application/pdf/*|image|video/*"
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> super.attachShareContent(context, shareIntent, task, messageText, subject)
        }
    }

    override fun sendIntentToPackage(context: Context, intent: Intent?, packageName: String) {
        when (variant) {
            2 -> super.sendIntentToPackage(context, intent, packageName)

            6 -> {
                intent?.apply {
                    setPackage(packageName)
                    // NEW_TASK allows startActivity from a non-Activity context, and CLEAR_TOP is
                    // added on top of it for this variant only.
                    val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    addFlags(flags)
                }

                context.startActivity(intent)
            }

            7 -> {
                intent?.apply {
                    setPackage(packageName)
                    // Variant 7 pins the package like variant 6 but adds NEW_TASK alone.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                context.startActivity(intent)
            }

            else -> super.sendIntentToPackage(context, intent, packageName)
        }
    }

    override fun resolveShareUri(
        context: Context,
        task: JobTask,
        message: String?,
        recipient: Recipient?,
        shareText: String?,
    ): Uri? {
        when (variant) {
            8 -> {
                var uri = super.resolveShareUri(context, task, message, recipient, shareText)
                if (uri == null) {
                    uri = String.format(
                        Locale.US,
                        "https://wa.me/%s?text=%s",
                        recipient?.value?.replace("+", ""),
                        Uri.encode(shareText ?: ""),
                    ).toUri()
                }

                return uri
            }

            else -> return super.resolveShareUri(context, task, message, recipient, shareText)
        }
    }

    override fun share(
        context: Context,
        task: JobTask,
        selectedRecipient: Recipient?,
        selectedRecipients: List<Recipient>?,
        text: String?,
        subject: String?,
    ) {
        when (variant) {
            2 -> {
                // One intent goes through creation, addressing and content in this order, the same
                // order variant 3 uses.
                val shareIntent = createShareIntent(context, task).apply {
                    prepareShareIntent(context, this, task, selectedRecipient, selectedRecipients)
                    attachShareContent(context, this, task, text, subject)
                }

                // The query runs on a copy pinned to the task's package, so shareIntent itself
                // keeps no package from the lookup; MATCH_DEFAULT_ONLY limits results to
                // activities that accept the default category.
                val dispatchResolveInfo = context.packageManager
                    .queryIntentActivities(Intent(shareIntent).setPackage(task.packageName), PackageManager.MATCH_DEFAULT_ONLY)
                    .firstOrNull {
                        // Only the first resolved activity whose class name is in this set is
                        // kept.
                        it.activityInfo.name in setOf(
                            "com.instagram.direct.share.handler.DirectShareHandlerActivity",
                            "com.instagram.direct.share.handler.DirectExternalMediaShareActivityPhoto",
                            "com.instagram.direct.share.handler.DirectExternalMediaShareActivityVideo",
                        )
                    }

                val dispatch = dispatchResolveInfo?.let {
                    ComponentName(it.activityInfo.packageName, it.activityInfo.name)
                }

                if (dispatch != null) {
                    // The copy gets an explicit component, while shareIntent stays unchanged for
                    // the fallback.
                    val instagramShareIntent = Intent(shareIntent).apply {
                        component = dispatch
                    }

                    // If the targeted launch throws, the same content is sent without the
                    // component, and share ends here whether or not a handler was found.
                    try {
                        sendIntentToPackage(context, instagramShareIntent, task.packageName)
                    } catch (e: Exception) {
                        sendIntentToPackage(context, shareIntent, task.packageName)
                    }

                    return
                }

                sendIntentToPackage(context, shareIntent, task.packageName)
            }

            3 -> {
                // Only a selected recipient in group 1 takes the targeted path; all others,
                // including a null recipient, go to super.share.
                if (selectedRecipient?.group == 1) {
                    val shareIntent = createShareIntent(context, task).apply {
                        prepareShareIntent(context, this, task, selectedRecipient, selectedRecipients)
                        attachShareContent(context, this, task, text, subject)
                    }

                    val dispatchResolveInfo = context.packageManager
                        .queryIntentActivities(Intent(shareIntent).setPackage(task.packageName), PackageManager.MATCH_DEFAULT_ONLY)
                        .firstOrNull {
                            // The set of accepted handler class names differs from variant 2,
                            // while the lookup works the same way.
                            it.activityInfo.name in setOf(
                                "com.instagram.share.handleractivity.StoryShareHandlerActivity",
                                "com.instagram.share.handleractivity.MultiStoryShareHandlerActivity",
                            )
                        }

                    val dispatch = dispatchResolveInfo?.let {
                        ComponentName(it.activityInfo.packageName, it.activityInfo.name)
                    }

                    // Any send on this path skips the default share below
                    if (dispatch != null) {
                        val instagramShareIntent = Intent(shareIntent).apply {
                            component = dispatch
                        }

                        try {
                            sendIntentToPackage(context, instagramShareIntent, task.packageName)
                            return
                        } catch (e: Exception) {
                            // This fallback launch is the same plain send used when no handler
                            // matched.
                            sendIntentToPackage(context, shareIntent, task.packageName)
                        }
                    } else {
                        sendIntentToPackage(context, shareIntent, task.packageName)
                    }
                    return
                }

                // Recipients outside group 1 get the base share, which this class does not change
                // for variant 3.
                super.share(context, task, selectedRecipient, selectedRecipients, text, subject)
            }

            else -> super.share(context, task, selectedRecipient, selectedRecipients, text, subject)
        }
    }

    override fun isChooserRequired(context: Context, task: JobTask): Boolean {
        when (variant) {
            // Whether a chooser is needed depends only on the SDK level here and ignores the task
            // and context.
            8 -> return Build.VERSION.SDK_INT >= Build.VERSION_CODES.BAKLAVA
            else -> return super.isChooserRequired(context, task)
        }
    }
}
