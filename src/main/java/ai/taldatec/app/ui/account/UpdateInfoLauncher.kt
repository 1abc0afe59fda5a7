/*
 * Runs the info update through ApiResultHandler, sending its states to infoState's emit.
 */
package ai.taldatec.app.ui.account

import app.ui.errors.ApiResultHandler

suspend fun UpdateInfoViewModel.UpdateInfoLauncher(infoKey: String, infoValue: String) {
    ApiResultHandler.callAndMapResult(
        infoState::emit,
    ) { UpdateInfoCoroutine(infoKey, infoValue); }
}
