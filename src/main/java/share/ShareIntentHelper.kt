/*
 * Builds and sends share, view and launch intents aimed at a JobTask's package. share runs
 * createShareIntent, prepareShareIntent and attachShareContent in that order on one intent. It
 * then either sends the intent straight to the package or, when isChooserRequired is true, shows
 * that package's matching activities in a chooser. Subclasses change behaviour through the open
 * hooks; the base versions pick the action by attachment count, prepare nothing and never ask for
 * a chooser. launchPackageForUser starts a package's launcher activity, in another user profile
 * when an index is given.
 */
package share

import compat.PackageFlags

import ai.taldatec.core.model.job.JobTask
import ai.taldatec.core.model.recipient.Recipient

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.os.Process
import android.os.UserManager
import android.webkit.URLUtil

import app.support.AppHelpers

open class ShareIntentHelper : AppHelpers() {

    companion object {
        @JvmStatic
        fun startChooserForPackage(
            helper: ShareIntentHelper,
            context: Context,
            initialIntent: Intent,
            packageName: String,
        ) {
            val packageManager = context.packageManager
            // From Android 13 the ResolveInfoFlags overload is used; older releases take plain int
            // flags, here 0.
            val resolveInfoList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.queryIntentActivities(initialIntent, PackageFlags.resolveInfoFlags())
            } else {
                packageManager.queryIntentActivities(initialIntent, 0)
            }

            // Keeps only activities from packageName, each as its own copy of the intent pinned to
            // that activity by class name.
            val matchedIntents = resolveInfoList
                .mapNotNull { resolveInfo ->
                    val activityInfo = resolveInfo.activityInfo ?: return@mapNotNull null
                    if (activityInfo.packageName != packageName) return@mapNotNull null

                    // Copying leaves initialIntent without a component, so the fallback below
                    // sends the original intent unchanged.
                    Intent(initialIntent).apply {
                        setClassName(activityInfo.packageName, activityInfo.name)
                    }
                }

            when {
                // No activity matched, so the intent goes to sendIntentToPackage restricted only
                // by package.
                matchedIntents.isEmpty() -> {
                    helper.sendIntentToPackage(context, initialIntent, packageName)
                }

                // A single match starts directly, with no chooser shown.
                matchedIntents.size == 1 -> {
                    matchedIntents.first().apply {
                        addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        )
                    }.also(context::startActivity)
                }

                else -> {
                    // With three matches, the first becomes the chooser target and the other two
                    // go in as EXTRA_INITIAL_INTENTS, so all three are offered.
                    val baseIntent = matchedIntents.first().apply {
                        addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        )
                    }
                    // apply changes these intents in place, but they are fresh copies, so nothing
                    // outside this method is touched.
                    val extraIntents = matchedIntents.drop(1).map {
                        it.apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_NO_HISTORY or
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            )
                        }
                    }

                    context.startActivity(
                        Intent.createChooser(baseIntent, "Choose app").apply {
                            putExtra(
                                Intent.EXTRA_INITIAL_INTENTS,
                                extraIntents.toTypedArray<Parcelable>(),
                            )
                            // The chooser is started from a plain Context, which needs
                            // FLAG_ACTIVITY_NEW_TASK when that context is not an Activity.
                            addFlags(
                                Intent.FLAG_ACTIVITY_NO_HISTORY or
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            )
                        },
                    )
                }
            }
        }
    }

    open fun attachShareContent(
        context: Context,
        intent: Intent,
        task: JobTask,
        content: String?,
        title: String?,
    ) {
        try {
            if (!content.isNullOrEmpty()) {
                intent.putExtra(Intent.EXTRA_TEXT, content)
                intent.type = "text/plain"
            }

            // The attachment type overrides text/plain because it is set afterwards.
            if (task.task.hasAttachments) {
                if (task.task.hasOneAttachment) {
                    intent.putExtra(
                        Intent.EXTRA_STREAM,
                        task.task.attachmentUris[0],
                    )
                    // A null attachments list or MIME type leaves the intent type null.
                    val mimeType = task.task.attachments?.get(0)?.mimeType
                    intent.type = mimeType
                } else {
                    // This pairs with ACTION_SEND_MULTIPLE, which createShareIntent picks when
                    // hasManyAttachments is true.
                    intent.putParcelableArrayListExtra(
                        Intent.EXTRA_STREAM,
                        task.task.attachmentUris,
                    )
                    intent.type = "*/*"
                }
                // Grants the receiving activity read access to the attached URIs.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } catch (e: Exception) {
            // A failure here is printed and swallowed, so share still sends the intent with
            // whatever was set before the error.
            e.printStackTrace()
        }
    }

    /**
     * Only tasks with many attachments use ACTION_SEND_MULTIPLE; text-only and single-attachment
     * shares use ACTION_SEND.
     */
    open fun createShareIntent(context: Context, task: JobTask): Intent {
        return Intent(
            if (task.task.hasManyAttachments) {
                Intent.ACTION_SEND_MULTIPLE
            } else {
                Intent.ACTION_SEND
            },
        )
    }

    /**
     * Empty in this class. share calls it after creating the intent and before attaching content,
     * passing on its recipient and params.
     */
    open fun prepareShareIntent(
        context: Context,
        intent: Intent,
        task: JobTask,
        recipient: Recipient?,
        params: List<Any>,
    ) {
    }

    /**
     * Content that is a valid URL wins. Otherwise the recipient's value is used if it is a valid
     * URL; if neither is, the result is null.
     */
    open fun resolveShareUri(
        context: Context,
        task: JobTask,
        content: String?,
        recipient: Recipient?,
        title: String?,
    ): Uri? {
        if (content != null && URLUtil.isValidUrl(content)) {
            return Uri.parse(content)
        }

        if (recipient != null) {
            val recipientValue = recipient.value
            if (recipientValue != null && URLUtil.isValidUrl(recipientValue)) {
                return Uri.parse(recipient.value!!)
            }
        }

        return null
    }

    /**
     * Compares the package of the active root node from AppHelpers with packageName, so a missing
     * root node matches only a null packageName.
     */
    fun isEventFromPackage(context: Context, packageName: String?): Boolean {
        val rootNode = AppHelpers.getActiveRootNode(this)
        return rootNode?.packageName == packageName
    }

    fun launchTaskPackage(context: Context, task: JobTask) {
        // dualVersion serves as the user profile index.
        launchPackageForUser(context, task.packageName, task.dualVersion)
    }

    /**
     * Does nothing for a null package or one without a launch intent. An index of null or 0
     * launches in the current user through sendIntentToPackage. Any other index picks that entry
     * of UserManager.userProfiles and starts the main activity there through LauncherApps.
     */
    fun launchPackageForUser(context: Context, packageName: String?, userIndex: Int?) {
        if (packageName == null) return

        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return

        if (userIndex != null && userIndex != 0) {
            val userProfiles =
                (context.getSystemService(Context.USER_SERVICE) as UserManager).userProfiles
            val launcherApps =
                context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

            // An index past the profile list or a refused launch lands in the catch. The catch
            // retries under the calling process's own user, and a second failure is dropped
            // silently.
            try {
                launcherApps.startMainActivity(
                    launchIntent.component,
                    userProfiles[userIndex],
                    null,
                    null,
                )
            } catch (e: Exception) {
                // fall back to the current user's profile
                try {
                    launcherApps.startMainActivity(
                        launchIntent.component,
                        Process.myUserHandle(),
                        null,
                        null,
                    )
                } catch (ignored: Exception) {
                }
            }
            // Returning here keeps the profile path from also starting the app in the current
            // user.
            return
        }

        sendIntentToPackage(context, launchIntent, packageName)
    }

    open fun share(
        context: Context,
        task: JobTask,
        recipient: Recipient?,
        params: List<Any>,
        content: String?,
        title: String?,
    ) {
        // attachShareContent runs last, so its type and extras are applied after anything
        // prepareShareIntent set.
        val shareIntent = createShareIntent(context, task)
        prepareShareIntent(context, shareIntent, task, recipient, params)
        attachShareContent(context, shareIntent, task, content, title)
        if (isChooserRequired(context, task)) {
            startChooserForPackage(
                helper = this,
                context = context,
                initialIntent = shareIntent,
                packageName = task.packageName,
            )
        } else {
            sendIntentToPackage(context, shareIntent, task.packageName)
        }
    }

    /**
     * Always false in this class, so share and shareViewUri send directly unless a subclass
     * returns true.
     */
    open fun isChooserRequired(context: Context, task: JobTask): Boolean = false

    /**
     * Pins the intent to packageName so only that app receives it. NEW_TASK with CLEAR_TASK
     * replaces any task the app already had, unlike the CLEAR_TOP used on the chooser path.
     */
    open fun sendIntentToPackage(
        context: Context,
        intent: Intent?,
        packageName: String,
    ) {
        intent?.apply {
            setPackage(packageName)
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK,
            )
        }
        context.startActivity(intent)
    }

    /**
     * Wraps the URI from resolveShareUri in ACTION_VIEW. When no URI resolves, the intent carries
     * null data.
     */
    fun shareViewUri(
        context: Context,
        task: JobTask,
        content: String?,
        recipient: Recipient?,
        title: String?,
    ) {
        val viewIntent = Intent(
            Intent.ACTION_VIEW,
            resolveShareUri(context, task, content, recipient, title),
        )
        if (isChooserRequired(context, task)) {
            startChooserForPackage(
                helper = this,
                context = context,
                initialIntent = viewIntent,
                packageName = task.packageName,
            )
        } else {
            sendIntentToPackage(context, viewIntent, task.packageName)
        }
    }
}
