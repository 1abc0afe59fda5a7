package ai.taldatec.app.ui.premium

import R.UrlClickSpan
import R.linkifyPlaceholders
import ai.taldatec.app.R
import ai.taldatec.app.databinding.PremiumBinding
import ai.taldatec.app.libs.design.kotlin.ProgressView
import android.text.Spanned
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PaywallLayoutTest {

    @Test
    fun thePaywallHoldsItsCheckoutButtonPromoCodeAndLoadingViews() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_TaldaTec)
        val binding = PremiumBinding.inflate(LayoutInflater.from(context))

        assertSame(binding.subscribe, binding.proceedButton.button)
        assertEquals(View.GONE, binding.promoCodeChip.visibility)
        assertEquals(View.GONE, binding.progressHolder.progressBar.visibility)
        ProgressView.reset(binding.progressView)
        assertEquals(View.VISIBLE, binding.progressView.visibility)

        val terms = "https://service.example/en/terms-and-conditions"
        val privacy = "https://service.example/en/privacy-policy"
        binding.terms.linkifyPlaceholders(terms, privacy)
        val text = binding.terms.text as Spanned
        assertFalse(text.contains('#'))
        assertEquals(listOf(terms, privacy), text.getSpans(0, text.length, UrlClickSpan::class.java).map { it.url })
    }
}
