package app.ui.input

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import app.tasks.AlertDialog
import app.tasks.AlertParams
import dialogs.MaterialDialogBuilder
import fonts.FontLoader
import progress.DeterminateProgressDrawable
import progress.DrawingDelegate
import progress.IndeterminateAnimator
import progress.IndeterminateProgressDrawable
import progress.ProgressIndicator
import vectors.DrawableState
import vectors.VectorDrawableWrapper

/**
 * A dialog that displays an indeterminate loading indicator.
 *
 * The dialog is not cancelable.
 */
class LoadingDialogFragment: DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val progressIndicator = ProgressIndicator(requireContext())
        val drawingDelegate = DrawingDelegate()
        val spec = progressIndicator.spec
        // The delegate, animator and both drawables share the indicator's spec, so they draw with
        // the same settings.
        drawingDelegate.spec = spec
        val indicatorContext = progressIndicator.context
        val animator = IndeterminateAnimator(spec)
        val indeterminateDrawable = IndeterminateProgressDrawable(indicatorContext, spec)
        indeterminateDrawable.drawingDelegate = drawingDelegate
        indeterminateDrawable.animatorDelegate = animator
        // The animator and drawable reference each other, and both links are set before the
        // drawable is installed.
        animator.drawable = indeterminateDrawable
        val resources = indicatorContext.resources
        val staticDrawable = VectorDrawableWrapper()
        val threadCache = FontLoader.THREAD_CACHE
        staticDrawable.delegate = resources.getDrawable(2131231238, null)
        val constantState = staticDrawable.delegate.constantState
        DrawableState(constantState)
        indeterminateDrawable.staticDrawable = staticDrawable
        // Both indeterminate and determinate drawables are installed before indeterminate mode is
        // switched on.
        progressIndicator.setIndeterminateDrawable(indeterminateDrawable)
        progressIndicator.setProgressDrawable(
                DeterminateProgressDrawable(
                        progressIndicator.context,
                        spec,
                        drawingDelegate
                )
        )
        progressIndicator.isIndeterminate = true

        val indicatorView = FrameLayout(requireContext())

        // 24dp is converted with system display metrics, e.g. 72px at density 3.
        val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                Resources.getSystem().displayMetrics
        ).toInt()

        indicatorView.setPadding(padding, padding, padding, padding)

        // A 72dp square, e.g. 216px at density 3, is centered in the padded frame.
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

        val builder = MaterialDialogBuilder(requireContext())
        val params = builder.params as AlertParams
        params.view = indicatorView
        // Non-cancelable is set on the dialog params and again on the fragment, which applies it
        // to the dialog it shows.
        params.cancelable = false
        val dialog: AlertDialog = builder.create()
        setCancelable(false)
        return dialog
    }
}
