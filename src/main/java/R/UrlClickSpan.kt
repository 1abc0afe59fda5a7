/*
 * A clickable text span that opens its url with an ACTION_VIEW intent from the text view's context
 * and draws underlined text in the primary color. A null url makes clicks do nothing.
 */
package R

import ai.taldatec.app.R
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

class UrlClickSpan(
    val textView: TextView,
    val url: String?,
) : ClickableSpan() {
    override fun onClick(view: View) {
        // Drops input events still queued for the clicked view before the link is handled.
        view.cancelPendingInputEvents()
        if (url != null) {
            textView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(textView.context, R.color.colorPrimary)
        ds.isUnderlineText = true
    }
}
