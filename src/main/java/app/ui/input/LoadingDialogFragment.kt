/*
 * Shows a Material alert dialog that holds only an indeterminate circular progress indicator,
 * centred in a padded frame, and cannot be dismissed by the user.
 */
package app.ui.input

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * A dialog that displays an indeterminate loading indicator.
 *
 * The dialog is not cancelable.
 */
class LoadingDialogFragment: DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The indicator builds its own spec, drawing delegate, animator and both drawables.
        val progressIndicator = CircularProgressIndicator(requireContext())
        progressIndicator.isIndeterminate = true

        val indicatorView = FrameLayout(requireContext())

        // Turns 24dp into pixels using the system display metrics, not the fragment's context.
        val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                Resources.getSystem().displayMetrics
        ).toInt()

        indicatorView.setPadding(padding, padding, padding, padding)

        // The indicator is a square 72dp on each side, centred inside the padded frame.
        val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                72f,
                Resources.getSystem().displayMetrics
        ).toInt()
        indicatorView.addView(progressIndicator, FrameLayout.LayoutParams(
                size,
                size,
                Gravity.CENTER
        ))

        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setView(indicatorView)
        builder.setCancelable(false)
        val dialog: AlertDialog = builder.create()
        // The fragment applies its own cancelable flag to the dialog it shows, so it is cleared
        // here as well as on the builder.
        setCancelable(false)
        return dialog
    }
}
