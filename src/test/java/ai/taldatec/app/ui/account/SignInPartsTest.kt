package ai.taldatec.app.ui.account

import ai.taldatec.app.R
import ai.taldatec.app.data.remote.api.utils.ApiFieldError
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.databinding.ActivitySignInBinding
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import app.language.LanguageCatalog
import app.ui.errors.ApiErrorResult
import app.ui.errors.ApiResultHandler
import app.ui.errors.ApiSuccessResult
import app.ui.errors.AuthLoading
import app.ui.errors.AuthResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SignInPartsTest {

    @Test
    fun signInLayoutBindsItsButtonsAndTheirLoadingState() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_TaldaTec)
        val binding = ActivitySignInBinding.inflate(LayoutInflater.from(context))

        assertSame(binding.saveButton, binding.retryButton.button)
        assertSame(binding.errorText, binding.facebookButton.button)
        assertEquals(View.GONE, binding.progressLayout.progressBar.visibility)

        binding.retryButton.setViewsEnabledAndVisible(listOf(binding.divider, binding.warningText), true)
        assertEquals(View.INVISIBLE, binding.saveButton.visibility)
        assertFalse(binding.divider.isEnabled)
        assertFalse(binding.warningText.isEnabled)
    }

    @Test
    fun aRequestShowsLoadingThenItsResult() = runBlocking {
        val states = mutableListOf<AuthResult<*>>()
        val fields = listOf(ApiFieldError("email", "taken"))
        ApiResultHandler.callAndMapResult({ states += it }) { ApiResult.Success("user", "Welcome") }
        ApiResultHandler.callAndMapResult({ states += it }) { ApiResult.ApiError(422, null, "Invalid", fields) }
        ApiResultHandler.callAndMapResult({ states += it }) { ApiResult.NetworkError(IOException("offline")) }

        assertEquals(
            listOf(
                AuthLoading, ApiSuccessResult("user", "Welcome"),
                AuthLoading, ApiErrorResult("Invalid", null, fields),
                AuthLoading, ApiErrorResult("offline", R.string.generic_error, null),
            ),
            states,
        )
    }

    @Test
    fun languagesCarryTheFlagOfTheirFirstRegion() {
        val english = LanguageCatalog.getLanguages().first { it.androidCode == "en" }
        assertEquals("\uD83C\uDDFA\uD83C\uDDF8", english.flagEmoji)
    }
}
