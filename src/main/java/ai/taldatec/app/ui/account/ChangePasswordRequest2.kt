package ai.taldatec.app.ui.account

class ChangePasswordRequest2(
    val viewModel: AuthViewModel,
    val email: String,
    val password: String
) : suspend () -> Any? {
    /**
     * Returns the repository result unchanged. ApiResultHandler turns it into state.
     */
    override suspend fun invoke(): Any? =
        viewModel.remoteRepository.changePassword(email, password)

}
