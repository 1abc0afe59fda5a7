package ai.taldatec.app.ui.buckets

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
        // This drops queued input events on the view, so a pending click does not fire as well.
        view.cancelPendingInputEvents()

        val supportFragmentManager = activity.supportFragmentManager
        val newFragment = BucketSettingsDialog()
        val transaction = androidx.fragment.app.a_2(supportFragmentManager)
        // FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        transaction.f = 4097
        // adds the fragment to android.R.id.content
        transaction.d(android.R.id.content, newFragment, null, 1)
        transaction.c()
        transaction.f(false)
        // The host manager is set on the fragment after the transaction is committed.
        newFragment.hostFragmentManager = supportFragmentManager
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = d3.b_2.getColor(activity, 2131099774)
        // The link keeps the resource colour but has no underline and a transparent background.
        ds.isUnderlineText = false
        ds.bgColor = 0
    }
}
