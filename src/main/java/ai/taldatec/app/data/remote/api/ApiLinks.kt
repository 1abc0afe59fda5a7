package ai.taldatec.app.data.remote.api

import ai.taldatec.app.TaldaTecApp
import android.content.Context
import java.util.Locale

object ApiLinks {

    val String.apiUrl: String
        get() = "https://service.example/$this"

    // Falls back to "en" when the application context is not a TaldaTecApp
    fun String.localeUrl(context: Context): String {
        val tag = (context.applicationContext as? TaldaTecApp)?.let {
            // Inside a TaldaTecApp an unset app language falls back to the device language, so "en"
            // applies only outside one.
            it.appState().language?.androidCode ?: Locale.getDefault().language
        }
        // The receiver follows the tag directly, so it must start with "/".
        return "https://service.example/${tag ?: "en"}$this"
    }

    const val PRIVACY_POLICY = "/privacy-policy"

    const val TERMS_AND_CONDITIONS = "/terms-and-conditions"

    const val DOWNLOAD_RECIPIENTS_TEMPLATE = "api/recipients/template/auth"

}
