/*
 * Link-styled text span whose click adds the bucket settings dialog fragment on top of the
 * activity's content view, on the back stack. It draws in the highlight colour with no underline
 * and no background.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.app.R
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.bucket.dialogs.BucketSettingsDialog

/**
 * Clickable span that opens [BucketSettingsDialog] over the activity content.
 */
class BucketLinkSpan(
    private val activity: BucketActivity,
) : ClickableSpan() {

    override fun onClick(view: View) {
        // Cancels pending clicks or long presses on the host view, so the span's tap is not also
        // handled as a tap on the view.
        view.cancelPendingInputEvents()

        val supportFragmentManager = activity.supportFragmentManager
        val newFragment = BucketSettingsDialog()
        supportFragmentManager.beginTransaction()
            .setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(android.R.id.content, newFragment)
            .addToBackStack(null)
            .commit()
        // commit only schedules the transaction, so parentManager is set before the fragment's
        // lifecycle callbacks run.
        newFragment.parentManager = supportFragmentManager
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = androidx.core.content.ContextCompat.getColor(activity, R.color.highlight_primary)
        ds.isUnderlineText = false
        // A background colour of 0 is fully transparent, so no highlight is drawn behind the link.
        ds.bgColor = 0
    }
}
