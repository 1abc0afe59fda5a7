/*
 * Runs the email sign-in through ApiResultHandler, giving it loginState's emit as the place where
 * the resulting states go.
 */
package ai.taldatec.app.ui.account

import app.ui.errors.ApiResultHandler

suspend fun LoginViewModel2.EmailSignInLauncher(email: String, password: String) {
    ApiResultHandler.callAndMapResult(
        loginState::emit,
    ) { EmailSignInCoroutine(email, password); }
}
