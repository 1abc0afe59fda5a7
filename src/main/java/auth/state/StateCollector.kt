/*
 * Turns values emitted by flows into effects chosen by the constructor's type code. Type 0 unwraps
 * a versioned state and forwards its data to the collector held as target, rethrowing a stored
 * failure. Type 1 ignores the value and asks a StateRefresher to re-read unless a load is running.
 * Every other code treats the value as an AuthResult and drives one account screen held as target.
 * A loading result sets the screen's progress control busy, and a success or error result restores
 * it, shows a toast, dialog or field errors, may open another screen, and ends by writing AuthIdle
 * back to the screen's view model.
 */
package auth.state

import ai.taldatec.app.data.remote.api.responses.SignInResponse
import ai.taldatec.app.ui.account.AccountViewModel
import ai.taldatec.app.ui.account.AuthViewModel
import ai.taldatec.app.ui.account.ChangePasswordActivity
import ai.taldatec.app.ui.account.ForgotPasswordActivity
import ai.taldatec.app.ui.account.ForgotPasswordViewModel
import ai.taldatec.app.ui.account.LoginActivity
import ai.taldatec.app.ui.account.RegisterActivity
import ai.taldatec.app.ui.account.RegisterFieldsProvider
import ai.taldatec.app.ui.account.ResetLinkActivity
import ai.taldatec.app.ui.account.ResetPasswordActivity
import ai.taldatec.app.ui.account.SignInActivity
import ai.taldatec.app.ui.account.UpdateInfoActivity
import ai.taldatec.app.ui.account.VerifyEmailActivity
import ai.taldatec.app.ui.home.HomeActivity
import ai.taldatec.app.ui.splash.SplashActivity
import actions.ErrorAction
import app.dialog.showToast
import app.ui.errors.ApiErrorResult
import app.ui.errors.ApiResultHandler
import app.ui.errors.ApiSuccessResult
import app.ui.errors.AuthIdle
import app.ui.errors.AuthLoading
import app.ui.errors.AuthResult

import android.content.Intent
import android.view.View

import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector shared by several screens; [type] selects what it does with [target]:
 * 0 unwraps stored states for a downstream collector, 1 re-reads the state of a [StateRefresher],
 * the other values apply request results to the account screens.
 */
class StateCollector(
    val target: Any?,
    val type: Int
) : FlowCollector<Any?> {
    /**
     * Both value and target are cast unchecked according to type, so a value or target of the
     * wrong class fails with ClassCastException at the first cast of the matching branch.
     */
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val state = value as VersionedState
                // The when covers the four VersionedState subtypes. A failed state rethrows its
                // stored error into the collecting coroutine, a data state is forwarded, and
                // loading or unset states are not expected here and raise IllegalStateException.
                when (state) {
                    is FailedVersionedState -> throw state.error
                    is DataVersionedState -> {
                        // Target must itself be a FlowCollector; it receives only the payload,
                        // never the VersionedState wrapper.
                        val flow = target as FlowCollector<Any?>
                        flow.emit(state.data)
                    }
                    is LoadingVersionedState, is UnsetVersionedState -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
            }
            // The emitted value is never read; each emission only acts as a trigger to refresh.
            1 -> {
                val sr = target as StateRefresher
                // A read is requested only when the holder's current state is not loading, so
                // emissions that arrive during a load start no second read.
                if (sr.holder.currentState() !is LoadingVersionedState) {
                    sr.readState(true)
                }
            }
            // Change-password results. The same pattern repeats for each screen below, with only
            // the progress control, the view list source and the state field differing.
            2 -> {
                val result = value as AuthResult<*>
                val view = target as ChangePasswordActivity
                val isPendingState = result is AuthLoading
                // Views is a delegated local, so each use reads through view.viewModelHolder; it
                // is cast to List<View> wherever it is passed.
                val views by view.viewModelHolder
                if (isPendingState) {
                    // The flag is true only for AuthLoading and false on both success and error,
                    // so the controls come back to their normal state whatever the outcome.
                    view.binding.saveProgressButton.setViewsEnabledAndVisible(views as List<View>, true)
                } else {
                    if (result is ApiSuccessResult) {
                        view.binding.saveProgressButton.setViewsEnabledAndVisible(views as List<View>, false)
                        // A toast appears only when the server sent a non-null message.
                        result.message?.let {
                            showToast(view, it, 1)
                        }
                        // Finish only schedules the screen to close, so the reset to AuthIdle on
                        // the next line still runs.
                        view.finish()
                        view.viewModel.stateFlow.value = AuthIdle
                    } else if (result is ApiErrorResult) {
                        view.binding.saveProgressButton.setViewsEnabledAndVisible(views as List<View>, false)
                        // The ErrorAction passed here is what the dialog uses for this screen's
                        // error handling.
                        ApiResultHandler.showErrorDialog(result, view, ErrorAction(view, 8))
                        view.viewModel.stateFlow.value = AuthIdle
                    } else if (result !is AuthIdle) {
                        // Only an AuthResult that is none of loading, success, error or idle
                        // reaches this throw; AuthIdle passes through with no effect.
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            3 -> {
                val result = value as AuthResult<*>
                val view = target as ForgotPasswordActivity
                val isPendingState = result is AuthLoading
                val views by view.viewModelHolder
                if (isPendingState) {
                    view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, true)
                } else {
                    if (result is ApiSuccessResult) {
                        view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, false)
                        result.message?.let {
                            showToast(view, it, 1)
                        }
                        // The send time in wall-clock milliseconds is saved before the reset-link
                        // screen opens; the type 6 branch writes the same field again when a link
                        // is resent.
                        view.persistentStore.resetPasswordEmailTimerStart = System.currentTimeMillis()
                        // The typed email is passed on as an extra, and null input text becomes an
                        // empty string.
                        val intent = Intent(view, ResetLinkActivity::class.java).apply {
                            putExtra(
                                "EXTRA_EMAIL_ADDRESS",
                                view.binding.emailInput.text?.toString() ?: ""
                            )
                        }
                        view.startActivity(intent)
                        view.finish()
                        view.viewModel.state.value = AuthIdle
                    } else if (result is ApiErrorResult) {
                        view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, false)
                        ApiResultHandler.showErrorDialog(result, view, ErrorAction(view, 9))
                        view.viewModel.state.value = AuthIdle
                    } else if (result !is AuthIdle) {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            // Login results, with views delegated to view.lazyComponent. There is no nested else
            // here, but the order of checks matches the other screens.
            4 -> {
                val result = value as AuthResult<*>
                val view = target as LoginActivity
                val isPendingState = result is AuthLoading
                val views by view.lazyComponent
                if (isPendingState) {
                    view.binding.loginButton.setViewsEnabledAndVisible(views as List<View>, true)
                } else if (result is ApiSuccessResult) {
                    view.binding.loginButton.setViewsEnabledAndVisible(views as List<View>, false)
                    result.message?.let {
                        showToast(view, it, 1)
                    }
                    // True only when data is a SignInResponse with a non-null user whose flag is
                    // true. Null data, a null user or a false flag all give false, which sends the
                    // user to HomeActivity.
                    val hasVerificationRequired =
                        (result.data as SignInResponse?)?.user?.verificationRequired == true
                    val intent = Intent(
                        view, if (hasVerificationRequired) VerifyEmailActivity::class.java
                        else HomeActivity::class.java
                    )
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the next
                    // screen does not return to login.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    view.startActivity(intent)
                    view.finish()
                    view.viewModel.loginState.value = AuthIdle
                } else if (result is ApiErrorResult) {
                    view.binding.loginButton.setViewsEnabledAndVisible(views as List<View>, false)
                    ApiResultHandler.showErrorDialog(result, view, ErrorAction(view, 10))
                    view.viewModel.loginState.value = AuthIdle
                } else if (result !is AuthIdle) {
                    throw NoWhenBranchMatchedException()
                }
            }
            // Registration results. Here views is built by invoking a RegisterFieldsProvider on
            // each emission rather than by delegation.
            5 -> {
                val result = value as AuthResult<*>
                val view = target as RegisterActivity
                val isPendingState = result is AuthLoading
                val views = RegisterFieldsProvider(view, 0)()
                if (isPendingState) {
                    view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, true)
                } else if (result is ApiSuccessResult) {
                    view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, false)
                    result.message?.let {
                        showToast(view, it, 1)
                    }
                    val hasVerificationRequired =
                        (result.data as SignInResponse?)?.user?.verificationRequired == true
                    // The resend timer starts only when the user must still verify the email; a
                    // direct sign-in leaves it untouched.
                    if (hasVerificationRequired) {
                        view.persistentStore.resendEmailTimerStart = System.currentTimeMillis()
                    }
                    val intent = Intent(
                        view,
                        if (hasVerificationRequired) VerifyEmailActivity::class.java else HomeActivity::class.java
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    view.startActivity(intent)
                    view.finish()
                    view.viewModel.loginStateFlow.value = AuthIdle
                } else if (result is ApiErrorResult) {
                    view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, false)
                    ApiResultHandler.showErrorDialog(result, view, ErrorAction(view, 11))
                    // Show each field error on the input layout tagged with the field's name
                    result.fieldErrors?.forEach { error ->
                        val inputLayout = RegisterFieldsProvider(view, 1)().firstOrNull {
                            (it as TextInputLayout).tag == error.name
                        } as? TextInputLayout
                        // A null fieldErrors list shows nothing. A field whose name matches no
                        // layout tag is dropped without a message, and every element in the
                        // provider's list must be a TextInputLayout, or the cast in the predicate
                        // throws.
                        inputLayout?.error = error.message
                    }
                    view.viewModel.loginStateFlow.value = AuthIdle
                } else if (result !is AuthIdle) {
                    throw NoWhenBranchMatchedException()
                }
            }
            // Resend-link results on the screen that shows the countdown, with views delegated to
            // view.clickListener.
            6 -> {
                val result = value as AuthResult<*>
                val view = target as ResetLinkActivity
                val isPendingState = result is AuthLoading
                val views by view.clickListener
                if (isPendingState) {
                    view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, true)
                } else {
                    if (result is ApiSuccessResult) {
                        view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, false)
                        result.message?.let {
                            showToast(view, it, 1)
                        }
                        view.persistentStore.resetPasswordEmailTimerStart = System.currentTimeMillis()
                        // A successful resend restarts the countdown: secondsLeft goes back to
                        // timerSeconds and the countdown runnable is posted to the screen's
                        // handler.
                        view.secondsLeft = view.timerSeconds
                        view.handler.post(view.countdown)
                        view.viewModel.loadingState.value = AuthIdle
                    } else if (result is ApiErrorResult) {
                        view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, false)
                        ApiResultHandler.showErrorDialog(result, view, ErrorAction(view, 12))
                        view.viewModel.loadingState.value = AuthIdle
                    } else if (result !is AuthIdle) {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            // Reset-password results, with views delegated to view.dataLazy.
            7 -> {
                val result = value as AuthResult<*>
                val view = target as ResetPasswordActivity
                val isPendingState = result is AuthLoading
                val views by view.dataLazy
                if (isPendingState) {
                    view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, true)
                } else {
                    if (result is ApiSuccessResult) {
                        view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, false)
                        result.message?.let {
                            showToast(view, it, 1)
                        }
                        // A stored token decides the next screen: with a token the app restarts at
                        // SplashActivity, and without one at SignInActivity. Both clear the task.
                        val hasUser = view.userManager.token != null
                        if (hasUser) {
                            val intent = Intent(view, SplashActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                            view.startActivity(intent)
                            view.finish()
                        } else {
                            val intent = Intent(view, SignInActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                            view.startActivity(intent)
                            view.finish()
                        }
                        view.viewModel.passwordState.value = AuthIdle
                    } else if (result is ApiErrorResult) {
                        view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, false)
                        ApiResultHandler.showErrorDialog(result, view, ErrorAction(view, 13))
                        view.viewModel.passwordState.value = AuthIdle
                    } else if (result !is AuthIdle) {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            // Sign-in results. This branch fades a progress bar instead of calling
            // setViewsEnabledAndVisible.
            8 -> {
                val result = value as AuthResult<*>
                val view = target as SignInActivity
                val isLoading = result is AuthLoading
                if (isLoading) {
                    // The bar is made visible before the 200 ms fade-in, because a GONE view would
                    // not show the alpha change.
                    view.binding.progressLayout.progressBar.visibility = View.VISIBLE
                    view.binding.progressLayout.progressBar.animate().alpha(1f).setDuration(200).start()
                } else if (result is ApiSuccessResult) {
                    // The bar fades out over 200 ms and becomes GONE only in the end action, so it
                    // disappears after the animation rather than at its start.
                    view.binding.progressLayout.progressBar.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .withEndAction { view.binding.progressLayout.progressBar.visibility = View.GONE }
                        .start()

                    result.message?.let {
                        showToast(view, it, 1)
                    }
                    val intent = Intent(view, HomeActivity::class.java)
                    // Unlike the other screens, this uses CLEAR_TOP with NEW_TASK instead of
                    // CLEAR_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    view.startActivity(intent)
                    view.finish()
                    view.viewModel.loginState.value = AuthIdle
                } else if (result is ApiErrorResult) {
                    // Only the error path re-enables each language item, since on success the
                    // screen finishes.
                    view.getLanguages().forEach { it.setEnabled(true) }

                    view.binding.progressLayout.progressBar.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .withEndAction { view.binding.progressLayout.progressBar.visibility = View.GONE }
                        .start()
                    ApiResultHandler.showErrorDialog(result, view, ErrorAction(view, 14))
                    view.viewModel.loginState.value = AuthIdle
                } else if (result !is AuthIdle) {
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // The else covers every other code, including negatives and values above 8, so for
                // any of them target must be an UpdateInfoActivity.
                val result = value as AuthResult<*>
                val view = target as UpdateInfoActivity
                val isPendingState = result is AuthLoading
                val views by view.tintColor
                if (isPendingState) {
                    view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, true)
                } else {
                    if (result is ApiSuccessResult) {
                        view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, false)
                        result.message?.let {
                            showToast(view, it, 1)
                        }
                        view.finish()
                        view.viewModel.infoState.value = AuthIdle
                    } else if (result is ApiErrorResult) {
                        view.binding.progressButton.setViewsEnabledAndVisible(views as List<View>, false)
                        ApiResultHandler.showErrorDialog(result, view, ErrorAction(view, 15))
                        // Show each field error on the input layout tagged with the field's name
                        result.fieldErrors?.forEach { error ->
                            val inputLayout = view.dividerColor.value.firstOrNull {
                                (it as TextInputLayout).tag == error.name
                            } as? TextInputLayout
                            inputLayout?.error = error.message
                        }
                        // As in every result branch, the state goes back to AuthIdle after the
                        // error is shown.
                        view.viewModel.infoState.value = AuthIdle
                    } else if (result !is AuthIdle) {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }
}
