/*
 * Runs the guest upgrade through ApiResultHandler, sending its states to loginState's emit.
 */
package ai.taldatec.app.ui.account

import app.ui.errors.ApiResultHandler

suspend fun LoginViewModel2.GuestUpgradeLauncher(email: String, password: String) {
    ApiResultHandler.callAndMapResult(
        loginState::emit,
    ) { GuestUpgradeCoroutine(email, password); }
}
