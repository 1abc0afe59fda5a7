package util

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * The language code of the context's configuration ("en", "fr", ...), where the app applies the
 * language the user picked; the device's language when the configuration names none.
 */
val Context.locale: String
    get() = ConfigurationCompat.getLocales(resources.configuration)[0]?.language
        ?: Locale.getDefault().language
