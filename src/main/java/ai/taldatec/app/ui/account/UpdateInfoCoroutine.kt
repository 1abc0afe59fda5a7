/*
 * Passes one key-value pair to the repository's info update and returns its result.
 */
package ai.taldatec.app.ui.account

suspend fun UpdateInfoViewModel.UpdateInfoCoroutine(infoKey: String, infoValue: String) =
    remoteRepository.updateInfo(infoKey, infoValue);
