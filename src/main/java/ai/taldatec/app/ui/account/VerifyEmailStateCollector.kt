/*
 * Turns authentication results from a state flow into changes on the e-mail verification screen,
 * with one branch per mode. Each branch casts the emitted value to AuthResult, reacts to loading,
 * success and error, and ignores AuthIdle. After a success or an error, the branch writes AuthIdle
 * back into one view model state: firstNameState for mode 0, emailState for mode 1 and
 * lastNameState otherwise. If that state is collected again, it then holds a value every branch
 * ignores, so toasts, timers and navigation are not repeated. The collector reads and changes many
 * activity fields and views, so it has to run on the main thread while those views exist.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.R
import ai.taldatec.app.data.remote.api.responses.SignInResponse
import ai.taldatec.app.ui.home.HomeActivity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import app.dialog.showToast
import app.ui.errors.ApiErrorResult
import app.ui.errors.ApiResultHandler
import app.ui.errors.ApiSuccessResult
import app.ui.errors.AuthIdle
import app.ui.errors.AuthLoading
import app.ui.errors.AuthResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mode 0 handles sending of the verification e-mail, mode 1 the code verification,
 * any other mode the refresh of the current user.
 */
class VerifyEmailStateCollector(
    private val activity: VerifyEmailActivity,
    private val mode: Int
) : FlowCollector<Any?> {
    /**
     * Runs once per emitted value. The branch is chosen by the fixed mode, not by the value.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Precondition: the flow emits only AuthResult values. Anything else, including
                // null, makes this cast throw.
                val state = value as AuthResult<*>
                with(activity.binding) {
                    when (state) {
                        is AuthLoading -> {
                            // Called with true while the send request is running and with false
                            // once a result arrives, always for the same list of input views.
                            progressButton.setViewsEnabledAndVisible(activity.inputViews, true)
                        }
                        is ApiSuccessResult -> {
                            progressButton.setViewsEnabledAndVisible(activity.inputViews, false)
                            state.message?.let {
                                showToast(
                                    activity,
                                    it,
                                    Toast.LENGTH_LONG
                                )
                            }
                            // Stores when the e-mail was sent, resets secondsRemaining to
                            // resendTimeoutSeconds, and then posts countdownRunnable to the
                            // activity's handler.
                            activity.persistentStore.resendEmailTimerStart =
                                System.currentTimeMillis()
                            activity.secondsRemaining = activity.resendTimeoutSeconds
                            activity.handler.post(activity.countdownRunnable)
                            // Resetting after handling keeps this success from being shown twice
                            // if the state is collected again.
                            activity.viewModel.firstNameState.value = AuthIdle
                        }
                        is ApiErrorResult -> {
                            progressButton.setViewsEnabledAndVisible(activity.inputViews, false)
                            // The action given to the dialog is built with the same mode number,
                            // 0, as this branch.
                            ApiResultHandler.showErrorDialog(
                                state,
                                activity,
                                VerifyEmailAction(activity, 0)
                            )
                            // Field errors are shown in the card one per line, each converted by
                            // FieldErrorMessageMapper.primary; for example, two errors give a
                            // two-line title. A null list leaves the card as it was.
                            state.fieldErrors?.let {
                                card.isVisible = true
                                title.text = it.joinToString(
                                    separator = "\n",
                                    transform = FieldErrorMessageMapper.primary
                                )
                            }
                            activity.viewModel.firstNameState.value = AuthIdle
                        }
                        is AuthIdle -> Unit
                    }
                }
            }
            1 -> {
                val state = value as AuthResult<*>
                with(activity.binding) {
                    when (state) {
                        is AuthLoading -> {
                            // Loading swaps the details for the footer with a progress message.
                            // The progress bar is made visible first so that its 200 ms fade to
                            // alpha 1 can be seen.
                            footer.isVisible = true
                            detailsContainer.visibility = View.GONE
                            footerTitle.text = activity.getString(R.string.codeVerifyProgress)
                            workStatus.progressBar.apply {
                                visibility = View.VISIBLE
                                animate()
                                    .alpha(1f)
                                    .setDuration(200L)
                                    .start()
                            }
                        }
                        is ApiSuccessResult -> {
                            // Inputs are re-enabled on both success and error.
                            activity.inputViews.forEach { it.isEnabled = true }
                            // The bar is set to GONE only in the end action, after its 200 ms fade
                            // to alpha 0 has played.
                            with(workStatus.progressBar) {
                                animate()
                                    .alpha(0f)
                                    .setDuration(200L)
                                    .withEndAction(Runnable {
                                        visibility = View.GONE
                                    }).start()
                            }
                            footerTitle.text = activity.getString(R.string.codeVerified)
                            state.message?.let {
                                showToast(
                                    activity,
                                    it,
                                    Toast.LENGTH_LONG
                                )
                            }

                            // A signed-in user who opened a link not meant for them stays on this
                            // screen and chooses between going home and closing. Every other case
                            // goes straight to the home screen.
                            if (activity.user != null && !activity.isLinkForCurrentUser()) {
                                caption.isVisible = true
                                actionButton.isVisible = true
                                closeButton.isVisible = true
                                // This path starts HomeActivity without clearing the task, unlike
                                // the direct path below.
                                actionButton.setOnClickListener {
                                    val intent =
                                        Intent(
                                            activity,
                                            HomeActivity::class.java
                                        )
                                    activity.startActivity(intent)
                                    activity.finish()
                                }
                                closeButton.setOnClickListener {
                                    activity.finish()
                                }
                            } else {
                                val intent =
                                    Intent(activity, HomeActivity::class.java)
                                // CLEAR_TASK together with NEW_TASK empties the existing task, so
                                // pressing Back on the home screen cannot return to the
                                // verification screens.
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                activity.startActivity(intent)
                                activity.finish()
                            }
                            // Mode 1 resets emailState, not firstNameState.
                            activity.viewModel.emailState.value = AuthIdle
                        }
                        is ApiErrorResult -> {
                            activity.inputViews.forEach { it.isEnabled = true }
                            with(workStatus.progressBar) {
                                animate()
                                    .alpha(0f)
                                    .setDuration(200L)
                                    .withEndAction(Runnable {
                                        visibility = View.GONE
                                    }).start()
                            }
                            // On failure the footer stays visible with a failure message instead
                            // of the progress text.
                            footerTitle.text = activity.getString(R.string.codeVerifyFailed)
                            ApiResultHandler.showErrorDialog(
                                state,
                                activity,
                                VerifyEmailAction(activity, 1)
                            )
                            state.fieldErrors?.let {
                                card.isVisible = true
                                // Uses the same field-error display as mode 0, but maps each error
                                // with FieldErrorMessageMapper.secondary.
                                title.text = it.joinToString(
                                    separator = "\n",
                                    transform = FieldErrorMessageMapper.secondary
                                )
                            }
                            activity.viewModel.emailState.value = AuthIdle
                            // For a link that belongs to the current user, this undoes the loading
                            // layout: the details come back and the footer is hidden.
                            if (activity.isLinkForCurrentUser()) {
                                detailsContainer.visibility = View.VISIBLE
                                footer.visibility = View.GONE
                            }
                        }
                        is AuthIdle -> Unit
                    }
                }
            }
            else -> {
                val state = value as AuthResult<*>
                when (state) {
                    is AuthLoading -> Unit
                    is ApiSuccessResult -> {
                        // Only a signed-in user with no userId on the activity is checked. In
                        // every other case, only the reset below runs.
                        if (activity.userId == null && activity.user != null) {
                            // This is a nullable cast: null data gives null, but data of another
                            // type throws. Verification counts as done only when
                            // verificationRequired is exactly false, so a missing response, user
                            // or flag keeps the screen open.
                            val signInResponse =
                                state.data as SignInResponse?
                            val isVerificationDone =
                                signInResponse?.user?.verificationRequired == false
                            if (isVerificationDone) {
                                val homeIntent =
                                    Intent(activity, HomeActivity::class.java)
                                homeIntent.flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                activity.startActivity(homeIntent)
                                activity.finish()
                            }
                        }
                        // The reset runs whether or not navigation happened.
                        activity.viewModel.lastNameState.value = AuthIdle
                    }
                    is ApiErrorResult -> {
                        activity.viewModel.lastNameState.value = AuthIdle
                    }
                    is AuthIdle -> Unit
                }
            }
        }
    }
}
