package actions

import ai.taldatec.app.ui.account.LoginViewModel
import ai.taldatec.app.ui.account.GuestSignInLauncher
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** A view model's request kept to be run again; kind 13 is the guest sign-in. */
class ViewModelAction(val viewModel: LoginViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            13 -> viewModel.viewModelScope.launch { GuestSignInLauncher(viewModel).collect() }
        }
    }
}
