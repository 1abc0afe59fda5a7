/*
 * Suspend function that asks the login view model's remote repository to load configuration.
 */
package ai.taldatec.app.ui.account

class ConfigLoader(val viewModel: LoginViewModel):suspend () -> Unit{
    override suspend fun invoke() {
        viewModel.remoteRepository.loadConfig()
    }
}
