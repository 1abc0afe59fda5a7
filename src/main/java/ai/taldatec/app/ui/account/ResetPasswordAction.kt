/*
 * Holds one reset request's token, email and both passwords, and when invoked forwards them
 * unchanged to the remote repository.
 */
package ai.taldatec.app.ui.account

class ResetPasswordAction(
    private val viewModel: ResetPasswordViewModel,
    private val token: String,
    private val email: String,
    private val password: String,
    private val confirmPassword: String
) {

    suspend operator fun invoke() =
        viewModel.remoteRepository.resetPassword(token, email, password, confirmPassword)

}
