package listeners

import android.view.View

/** A click callback that gets the clicked view. */
typealias Callback = (View) -> Unit
