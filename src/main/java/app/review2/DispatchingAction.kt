/*
 * Runs one of 30 unrelated actions through a single ActionCallback, chosen by the integer kind and
 * applied to target. Each branch casts target to the type it expects. Some branches change state
 * on target and return Unit; others build or look up an object and return it. Kind 0 writes the
 * same review-store fields that UpdateReviewController.maybePrompt writes, and reads the
 * controller's reviewPolicyManager and reviewHelper. Kind 13 stores a new DispatchingAction of the
 * same kind on its LoginViewModel.
 */
package app.review2

import app.data.picker.ActionEditorView
import app.data.picker.FactoryProvider
import ai.taldatec.app.data.cache.manager.SettingsManager
import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.features.billing.data.local.database.BillingDatabase_Impl
import ai.taldatec.app.libs.design.FlowLayout
import ai.taldatec.app.libs.design.kotlin.MessageInputEditText
import ai.taldatec.app.ui.account.ChangePasswordActivity
import ai.taldatec.app.ui.account.ForgotPasswordActivity
import ai.taldatec.app.ui.account.LoginActivity
import ai.taldatec.app.ui.account.LoginViewModel
import ai.taldatec.app.ui.account.ResetLinkActivity
import ai.taldatec.app.ui.account.ResetPasswordActivity
import ai.taldatec.app.ui.account.SignInStateCollector
import ai.taldatec.app.ui.account.VerifyEmailActivity
import ai.taldatec.app.ui.jobs.fragments.JobListFragment
import ai.taldatec.app.ui.recipientlists.RecipientListActivity
import ai.taldatec.app.ui.schedules.ScheduleListFragment
import ai.taldatec.app.ui.settings.fragments.SettingsAppConfigFragment
import ai.taldatec.app.ui.sysmonitor.SysMonitorEntryPoint
import ai.taldatec.app.ui.sysmonitor.SysMonitorPermissionFixer
import app.backup.AccountPickerHelper
import app.ui.selection.BucketChip
import app.ui.selection.PremiumEntryPoint
import callbacks.ActionCallback
import app.ui.ComponentCache
import coroutines.CoroutineLauncher
import database.DatabaseFactory
import app.di.AppEntryPoint
import dialogs.DialogBuilder
import app.dispatch.SearchableDropdown
import app.home.feed.HomeAdapter
import jobscheduler.JobSchedulerProvider
import jobscheduler.JobSchedulerUtils
import di.LabelChipView
import di.PremiumAccessEntryPoint
import app.ui.recipientchannels.ChannelRecipientsView
import app.review.ReviewRequestCoroutine
import app.work2.WorkRequestHelper

import android.app.job.JobScheduler
import android.os.Build
import android.view.View

import androidx.activity.l_2
import androidx.core.view.isGone
import androidx.lifecycle.Z_2
import androidx.lifecycle.k0_2
import androidx.room.g0_2
import androidx.work.impl.h
import androidx.work.impl.m_2
import androidx.work.impl.r_2

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import dagger.hilt.android.EntryPointAccessors

import java.util.Calendar
import java.util.concurrent.Callable

/**
 * Shared callback that runs the action selected by [kind] against [target].
 */
public class DispatchingAction(
    val target: Any,
    val kind: Int,
) : ActionCallback {
    /**
     * The result type is Any? because branches return different things: Unit for side effects,
     * null for kind 20, and built objects, lists or iterators elsewhere. If the kind and target
     * type don't match, the cast throws ClassCastException before any work is done.
     */
    override fun invoke(): Any? =
        when (kind) {
            // Unlike maybePrompt, this branch does not check destroyed or decision(), and it does
            // not set reviewRequested, so it records and launches the prompt unconditionally.
            0 -> {
                // Records this review prompt and counts it for the current year.
                val controller = target as UpdateReviewController
                val reviewStore = controller.reviewPolicyManager.reviewStore
                reviewStore.lastReviewPromptAt = System.currentTimeMillis()
                // 21 equals UpdateReviewController.VERSION_CODE, so a later decision() on the same
                // store returns WAIT_VERSION_ALREADY_PROMPTED, unless an earlier rule such as
                // opt-out or low usage wins first.
                reviewStore.lastPromptedVersionCode = 21
                val year = Calendar.getInstance().get(Calendar.YEAR)
                // Example: a stored epoch from an earlier year with promptsThisYear at 3 is reset
                // to 0 and then counts 1; if the epoch is already this year, 3 becomes 4.
                if (reviewStore.promptsYearEpoch != year) {
                    reviewStore.promptsYearEpoch = year
                    reviewStore.promptsThisYear = 0
                }
                reviewStore.promptsThisYear = reviewStore.promptsThisYear + 1
                val onFinished = FactoryProvider(11)
                val reviewHost = controller.reviewHelper
                // The review coroutine runs in reviewHelper's scope and receives
                // FactoryProvider(11) as its completion argument, so the controller's
                // reviewFinished flag is not set on this path, unlike maybePrompt.
                CoroutineLauncher.launch(
                    reviewHost.scope,
                    null,
                    null,
                    ReviewRequestCoroutine(reviewHost, onFinished, null),
                    3
                )
                Unit
            }
            1 -> {
                val adapter = target as HomeAdapter
                val applicationContext = adapter.context.applicationContext
                val context = adapter.context
                // Each call builds a new SettingsManager. Both stores are fetched through the Hilt
                // entry point of the application context, so the adapter's own context only has to
                // reach its application.
                val settingStore = EntryPointAccessors
                    .fromApplication(context.applicationContext, AppEntryPoint::class.java)
                    .settingStore()
                val persistentStore = EntryPointAccessors
                    .fromApplication(context.applicationContext, AppEntryPoint::class.java)
                    .persistentStore()
                SettingsManager(applicationContext, settingStore, persistentStore)
            }
            // Kinds 2 and 3 only wrap target in an iterator; an array or list that is later
            // changed is read through that iterator as it is then.
            2 -> (target as Array<Any?>).iterator()
            3 -> (target as MutableList<Any?>).iterator()
            // The premium access manager comes from the application-level Hilt entry point, so it
            // does not depend on the chip view's own lifecycle; kind 27 does the same for
            // BucketChip.
            4 -> {
                val applicationContext = (target as LabelChipView).hostContext().applicationContext
                EntryPointAccessors
                    .fromApplication(applicationContext, PremiumAccessEntryPoint::class.java)
                    .premiumAccessManager()
            }
            5 -> {
                // Sign-in asks for the email and one Drive app-data scope on top of the default
                // sign-in; the client is bound to the helper's context.
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
                    .build()
                GoogleSignIn.getClient((target as AccountPickerHelper).context, options)
            }
            6 -> {
                // Shows the message buckets only for action types that take a message, while the message is empty.
                val editor = target as ActionEditorView
                val actionType = editor.action?.action?.id
                val binding = editor.binding
                val actionConfigView = binding.actionMessageBucketsFlowLayout as FlowLayout
                val messageInput = binding.messageInput as MessageInputEditText
                // Types 0, 6, 7, 2, 4 and 5 all hide the buckets when text is present and show
                // them when it is empty; types 1 and 3 always hide them. A null action or any
                // other type leaves visibility as it was.
                if (
                    actionType != null &&
                    (actionType == 0 || actionType == 6 || actionType == 7)
                ) {
                    actionConfigView.isGone =
                        !messageInput.text.isNullOrEmpty()
                } else if (
                    actionType != null && (
                        actionType == 2 || actionType == 4
                        )
                ) {
                    actionConfigView.isGone =
                        !messageInput.text.isNullOrEmpty()
                } else if (actionType != null && actionType == 5) {
                    val hasText = !messageInput.text.isNullOrEmpty()
                    actionConfigView.visibility =
                        if (hasText) View.GONE else View.VISIBLE
                } else if (actionType != null && actionType == 1) {
                    actionConfigView.isGone = true
                } else if (actionType != null && actionType == 3) {
                    actionConfigView.isGone = true
                }
                Unit
            }
            7 -> BillingDatabase_Impl.createDao(target as BillingDatabase_Impl)
            // Kinds 8 to 12 and 14 return the screen's inputs and buttons in a fixed order, inputs
            // first and the submit or done button last; a binding field of another type fails its
            // cast.
            8 -> {
                val binding = (target as ChangePasswordActivity).binding
                val currentPasswordInput = binding.currentPasswordInput
                val submitButton = binding.submitButton as MaterialButton
                listOf<View>(
                    currentPasswordInput,
                    binding.newPasswordInput,
                    binding.confirmPasswordInput,
                    submitButton
                )
            }
            9 -> {
                val binding = (target as ForgotPasswordActivity).binding
                val submitButton = binding.submitButton as MaterialButton
                listOf<View>(
                    binding.emailInput as TextInputEditText,
                    submitButton
                )
            }
            10 -> {
                val binding = (target as LoginActivity).binding
                val passwordInput = binding.passwordInput as TextInputEditText
                val doneButton = binding.doneButton as MaterialButton
                listOf<View>(
                    binding.emailInput as TextInputEditText,
                    passwordInput,
                    binding.googleSignInButton as MaterialButton,
                    binding.emailSignInButton as MaterialButton,
                    doneButton
                )
            }
            11 -> {
                val binding = (target as ResetLinkActivity).binding
                val sendAgainButton = binding.resetLinkSendAgainButton as MaterialButton
                listOf<View>(
                    binding.resetLinkBackButton as MaterialButton,
                    sendAgainButton
                )
            }
            12 -> {
                val binding = (target as ResetPasswordActivity).binding
                val passwordInput = binding.passwordInput as TextInputEditText
                val submitButton = binding.submitButton as MaterialButton
                listOf<View>(
                    binding.resetPasswordInput as TextInputEditText,
                    passwordInput,
                    submitButton
                )
            }
            13 -> {
                val viewModel = target as LoginViewModel
                // The listener stored here is a DispatchingAction of kind 13 on the same view
                // model, so invoking it runs this branch again: it replaces the listener and
                // launches another collector.
                viewModel.onDestroyListener =
                    DispatchingAction(
                        viewModel,
                        13,
                    )
                // A new SignInStateCollector is launched on each invoke, with nothing here
                // cancelling an earlier one.
                CoroutineLauncher.launch(
                    Z_2.g(viewModel),
                    null,
                    null,
                    SignInStateCollector(viewModel, null),
                    3
                )
                Unit
            }
            14 -> {
                val binding = (target as VerifyEmailActivity).binding
                val negativeButton = binding.negativeButton
                listOf<View>(
                    binding.positiveButton,
                    negativeButton
                )
            }
            15 -> {
                // requireContext throws IllegalStateException when the fragment is not attached;
                // kind 17 builds the same DialogBuilder for ScheduleListFragment.
                val fragment = target as JobListFragment
                val context = fragment.requireContext()
                val builder = DialogBuilder()
                builder.context = context
                builder.owner = fragment
                builder
            }
            16 -> {
                val receiver = target as RecipientListActivity
                // Each step is null-checked: a missing sheet, a null resolve result or a null
                // delegateListener ends the branch with Unit and no call.
                receiver.sheet?.let { sheetDialog ->
                    (ComponentCache.resolve(sheetDialog, null, 3)
                        as ChannelRecipientsView?)?.let { channels ->
                        channels.delegateListener
                            ?.let { listener -> listener.invoke(channels) }
                    }
                }
                Unit
            }
            17 -> {
                val fragment = target as ScheduleListFragment
                val context = fragment.requireContext()
                val builder = DialogBuilder()
                builder.context = context
                builder.owner = fragment
                builder
            }
            18 -> {
                val fragment = target as SettingsAppConfigFragment
                val context = fragment.context
                // binding!! throws NullPointerException if the fragment's view binding has already
                // been cleared, whereas context is passed on even when null.
                val binding = fragment.binding!!
                val input = binding.input as TextInputEditText
                val dropdown = SearchableDropdown(context, input, fragment)
                dropdown.searchEnabled = true
                // refresh runs only while the dropdown is showing, after searchEnabled is set, so
                // a refresh already sees search turned on; the title is set afterwards either way.
                if (dropdown.isShowing()) {
                    dropdown.refresh()
                }
                dropdown.title = fragment.getString(2131952264)
                dropdown
            }
            19 -> {
                val applicationContext = (target as SysMonitorPermissionFixer).context.applicationContext
                EntryPointAccessors
                    .fromApplication(applicationContext, SysMonitorEntryPoint::class.java)
                    .appEventLogger()
            }
            // This is the only branch that returns null instead of Unit or a value.
            20 -> {
                (target as l_2).reportFullyDrawn()
                null
            }
            21 -> Z_2.f(target as k0_2)
            22 -> {
                (target as Runnable).run()
                Unit
            }
            // Any exception from call propagates out of invoke; kind 22 likewise runs the Runnable
            // on the calling thread.
            23 -> (target as Callable<*>).call()
            24 -> (target as g0_2).a()
            25 -> {
                WorkRequestHelper.process(target as m_2)
                Unit
            }
            26 -> {
                // Cancels every pending job of the job scheduler, then schedules the eligible work again.
                val workManager = target as r_2
                val context = workManager.a
                // From SDK 34 on, jobs are first cancelled through
                // JobSchedulerProvider.forWorkManager(context), and then the pending jobs from
                // getPendingJobs are also cancelled one by one.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulerProvider.forWorkManager(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val jobs = JobSchedulerUtils.getPendingJobs(context, jobScheduler)
                // A null scheduler result or an empty job list skips the per-id cancellation.
                if (jobs != null && !jobs.isEmpty()) {
                    for (info in jobs) {
                        JobSchedulerUtils.cancelJobById(jobScheduler, info.id)
                    }
                }
                val workDatabase = workManager.c_2
                // The scheduled state in the work database is reset only after the job
                // cancellations above, and before h.b receives workManager.b, the database and
                // workManager.e.
                workDatabase.workSpecDao().resetScheduledState()
                h.b(workManager.b, workDatabase, workManager.e)
                Unit
            }
            27 -> {
                val applicationContext = (target as BucketChip).ownerContext().applicationContext
                EntryPointAccessors
                    .fromApplication(applicationContext, PremiumEntryPoint::class.java)
                    .premiumAccessManager()
            }
            // Any kind other than 0 to 28, negative ones included, falls to the else branch below,
            // which calls open(":memory:") on a DatabaseFactory target.
            28 -> (target as UserManager).isLoggedIn()
            else -> (target as DatabaseFactory).open(":memory:")
        }
}
