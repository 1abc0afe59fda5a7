/*
 * Calls the remote repository's user deletion directly and returns its result as is.
 */
package ai.taldatec.app.ui.home

class DeleteUserCoroutine(private val viewModel: HomeViewModel) {

    public suspend fun run() = viewModel.remoteRepository.deleteUser()
}
