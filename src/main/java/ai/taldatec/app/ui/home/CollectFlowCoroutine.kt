/*
 * Runs the remote user deletion as the I/O action of ApiResultHandler.callAndMapResult, passing it
 * the view model's action state flow emit as its suspend function.
 */
package ai.taldatec.app.ui.home

import app.ui.errors.ApiResultHandler

class CollectFlowCoroutine(private val viewModel: HomeViewModel) {

    public suspend fun run() {
        ApiResultHandler.callAndMapResult(
            suspendFun = viewModel.actionStateFlow::emit,
            ioAction = { viewModel.remoteRepository.deleteUser() },
        )
    }
}
