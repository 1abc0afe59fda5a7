package app.ui.errors

import android.view.View
import androidx.appcompat.app.AppCompatDialog

/**
 * A dialog button's action: the clicked view and the shown dialog. A true result keeps the dialog
 * open; anything else dismisses it.
 */
typealias DialogActionListener = (View, AppCompatDialog) -> Any?
