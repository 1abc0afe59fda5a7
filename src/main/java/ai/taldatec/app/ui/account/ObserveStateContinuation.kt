/*
 * Fetches the current user through me() and emits the mapped result into lastNameState.
 */
package ai.taldatec.app.ui.account

import app.ui.errors.ApiResultHandler

internal suspend fun observeStateContinuation(viewModel: ProfileEditViewModel) {
    ApiResultHandler.callAndMapResult(viewModel.lastNameState::emit) { viewModel.remoteRepository.me() }
}
