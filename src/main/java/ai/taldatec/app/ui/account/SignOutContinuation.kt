/*
 * Tells the remote repository that sign-out finished, passing true.
 */
package ai.taldatec.app.ui.account

internal suspend fun signOutContinuation(viewModel: ProfileEditViewModel) {
    viewModel.remoteRepository.onSignOutCompleted(true)
}
