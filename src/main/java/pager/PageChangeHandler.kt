package pager

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import app.delegate.JobFormatter

/** Hides the soft keyboard when the job editor moves to another tab, so it does not cover the new page. */
class PageChangeHandler(private val activity: Activity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.currentFocus?.let { JobFormatter.hideKeyboard(it) }
    }
}
