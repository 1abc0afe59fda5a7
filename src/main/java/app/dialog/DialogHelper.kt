/*
 * Builds and shows the app's dialogs and short messages: an alert dialog and several bottom sheets
 * built on inflated view bindings, plus a helper that shows a snackbar or a toast. Each dialog
 * function inflates its layout and attaches it to a new dialog. It then wires the buttons to
 * listener objects, which receive the caller's action, the binding, the dialog and a button index
 * of 0 or 1, and finally sets texts and visibilities. Feature-list sheets build one row per
 * section and pass their texts through stripBoldMarkers. showAlertDialog fills its views after
 * show(), while the bottom sheet functions call show() last.
 */
package app.dialog

import ai.taldatec.app.R
import ai.taldatec.app.ui.sysmonitor.PermissionFixAction
import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import androidx.appcompat.app.AppCompatDialog
import ai.taldatec.app.databinding.DialogFeatureListBinding
import app.ui.errors.DialogActionListener
import ai.taldatec.app.databinding.SheetConfirmBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import ai.taldatec.app.databinding.ForgotPasswordBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Wires actionB to the first button and the actionA listener to the second, and shows the second
 * button only when actionB is non-null. actionMode can then override the visibility of both
 * buttons. Example: with actionB null and ACTION_2_ONLY, the second button is first hidden, then
 * the mode shows it and hides the first.
 */
fun showAlertDialog(
    context: Context,
    title: String?,
    subtitle: String? = null,
    message: CharSequence?,
    btnPrimaryLabel: String? = null,
    btnSecondaryLabel: CharSequence? = null,
    actionB: ((View, AppCompatDialog) -> Any?)? = null,
    actionA: DialogActionListener? = null,
    iconResId: Int? = null,
    actionMode: ActionMode? = null,
    onDismissListener: DialogInterface.OnDismissListener? = null,
) {
    val mDialogView: ForgotPasswordBinding = ForgotPasswordBinding.inflate(LayoutInflater.from(context))
    MaterialAlertDialogBuilder(context).apply {
        // The view and dismiss listener are set before show() so the dialog it builds uses them.
        setView(mDialogView.root)
        setOnDismissListener(onDismissListener)
        if (iconResId != null) {
            mDialogView.icon.apply {
                setImageResource(iconResId)
                visibility = View.VISIBLE
            }
        }
        // show() builds and displays the dialog. The returned dialog is what the button listeners
        // receive, so they can only be wired after this call, and the views are filled while the
        // dialog is already on screen.
        val dg = show()
        // Local helper, called once below with actionA; it captures dg, so it can only run after
        // show().
        fun dSubmitListener(listener: DialogActionListener?) {
            mDialogView.firstButton.setOnClickListener(DialogButtonListener(actionB, mDialogView, dg, 0))
            mDialogView.secondButton.setOnClickListener(DialogButtonListener(listener, mDialogView, dg, 1))
            mDialogView.secondButton.visibility = if (actionB != null) View.VISIBLE else View.GONE
            mDialogView.message.setText(message)
            mDialogView.title.setText(title)
            mDialogView.subtitle.setText(subtitle)
            // Visibility is decided from the raw strings: null or empty hides the view, after
            // setText has already run with the same value.
            mDialogView.title.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            mDialogView.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A null actionMode, or any mode other than the two below, keeps the second button's
            // visibility as set from actionB.
            actionMode?.apply {
                when (actionMode) {
                    ActionMode.ACTION_1_ONLY -> {
                        mDialogView.firstButton.visibility = View.VISIBLE
                        mDialogView.secondButton.visibility = View.GONE
                    }

                    ActionMode.ACTION_2_ONLY -> {
                        mDialogView.secondButton.visibility = View.VISIBLE
                        mDialogView.firstButton.visibility = View.GONE
                    }

                    else -> {}
                }
            }
            // A null label keeps the button text defined in the layout.
            btnPrimaryLabel?.apply { mDialogView.firstButton.text = btnPrimaryLabel }
            btnSecondaryLabel?.apply { mDialogView.secondButton.text = btnSecondaryLabel }
        }
        dSubmitListener(actionA)
    }
}



/**
 * Uses the same layout as showAlertDialog, but in a BottomSheetDialog, with actionA on the first
 * button and actionB on the second. The second button is shown only when actionA is non-null, and
 * actionMode can override that. Every parameter is required here; showBottomSheetDialogDefaults
 * supplies defaults.
 */
fun showBottomSheetDialog(
    context: Context,
    title: CharSequence?,
    subtitle: CharSequence?,
    message: CharSequence?,
    btnPrimaryLabel: CharSequence?,
    btnSecondaryLabel: CharSequence?,
    actionA: ((View, AppCompatDialog) -> Any?)?,
    actionB: ((View, AppCompatDialog) -> Any?)?,
    iconResId: Int?,
    actionMode: ActionMode?,
    onDismissListener: DialogInterface.OnDismissListener?
) {
    val mDialogView: ForgotPasswordBinding = ForgotPasswordBinding.inflate(LayoutInflater.from(context))
    val mDialog: BottomSheetDialog = BottomSheetDialog(context)
    mDialog.setContentView(mDialogView.root)
    // A null listener leaves the sheet with no dismiss callback.
    mDialog.setOnDismissListener(onDismissListener)
    if (iconResId != null) {
        mDialogView.icon.apply {
            setImageResource(iconResId)
            visibility = View.VISIBLE
        }
    }
    mDialogView.firstButton.setOnClickListener(ConfirmDialogButtonListener(actionA, mDialogView, mDialog, 0))
    mDialogView.secondButton.setOnClickListener(ConfirmDialogButtonListener(actionB, mDialogView, mDialog, 1))
    mDialogView.secondButton.visibility = if (actionA != null) View.VISIBLE else View.GONE
    mDialogView.message.setText(message)
    mDialogView.title.setText(title)
    mDialogView.subtitle.setText(subtitle)
    mDialogView.title.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    mDialogView.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    actionMode?.apply {
        when (actionMode) {
            ActionMode.ACTION_1_ONLY -> {
                mDialogView.firstButton.visibility = View.VISIBLE
                mDialogView.secondButton.visibility = View.GONE
            }

            ActionMode.ACTION_2_ONLY -> {
                mDialogView.secondButton.visibility = View.VISIBLE
                mDialogView.firstButton.visibility = View.GONE
            }

            else -> {

            }
        }
    }
    btnPrimaryLabel?.apply { mDialogView.firstButton.text = btnPrimaryLabel }
    btnSecondaryLabel?.apply { mDialogView.secondButton.text = btnSecondaryLabel }
    // Shown last, so every text, icon and listener is in place before the sheet appears.
    mDialog.show()
}

/**
 * Builds a bottom sheet that lists sections, each with an optional title, paragraph title, body
 * and a horizontal strip of images. isFullHeight picks between a close button and an icon; when
 * true, it also stretches the sheet to full height and locks it expanded.
 */
fun showFeatureListDialog(
    context: Context,
    title: String?,
    subtitle: String?,
    sections: ArrayList<Section>,
    isFullHeight: Boolean,
    label: String?,
    hintBtn: String? = null,
    showSecondaryButton: Boolean = true,
    closeListener: ((View, AppCompatDialog) -> Any?)?,
    permissionFixAction: PermissionFixAction? = null,
    onDismissListener: DialogInterface.OnDismissListener?,
) {
    val binding = DialogFeatureListBinding.inflate(LayoutInflater.from(context))
    val mDialog = BottomSheetDialog(context)
    mDialog.setContentView(binding.root)
    mDialog.setOnDismissListener(onDismissListener)
    binding.closeButton.visibility = if (isFullHeight) View.VISIBLE else View.GONE
    binding.icon.visibility = if (!isFullHeight) View.VISIBLE else View.GONE
    // The primary button gets closeListener with index 0, and the secondary gets
    // permissionFixAction with index 1; closeButton below only dismisses.
    binding.primary.setOnClickListener(DialogButtonClickListener(closeListener, binding, mDialog, 0))
    binding.secondary.setOnClickListener(DialogButtonClickListener(permissionFixAction, binding, mDialog, 1))
    binding.secondary.visibility = if (showSecondaryButton) View.VISIBLE else View.GONE

    binding.subtitle.apply {
        text = subtitle
        visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
    binding.title.apply {
        text = title
        visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
    binding.closeButton.setOnClickListener { mDialog.dismiss() }

    // Each section inflates its own row and appends it to tertiary in list order, so an empty list
    // adds no rows.
    sections.forEach { section ->
        val featureRowView =
            LayoutInflater.from(context).inflate(R.layout.item_feature_view, null, false)
        val paragraphBody = requireChildView<MaterialTextView>(featureRowView, R.id.paragraph_body)
        val paragraphTitle = requireChildView<MaterialTextView>(featureRowView, R.id.paragraph_title)
        val sectionTitle = requireChildView<MaterialTextView>(featureRowView, R.id.section_title)
        val horizontalLayout = requireChildView<LinearLayout>(featureRowView, R.id.section_images)
        val scrollView = requireChildView<HorizontalScrollView>(featureRowView, R.id.section_images_scroll)
        sectionTitle.apply {
            text = stripBoldMarkers(section.title)
            // Visibility tests the unstripped value, so a title of only "**" stays visible with
            // empty text.
            visibility = if (section.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            // LinkMovementMethod lets link spans respond to taps; such spans can survive because
            // stripBoldMarkers passes non-String text through unchanged.
            movementMethod = LinkMovementMethod.getInstance()
        }
        paragraphTitle.apply {
            text = stripBoldMarkers(section.paragraphTitle)
            visibility = if (section.paragraphTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            movementMethod = LinkMovementMethod.getInstance()
        }
        paragraphBody.apply {
            text = stripBoldMarkers(section.paragraphBody)
            visibility = if (section.paragraphBody.isNullOrEmpty()) View.GONE else View.VISIBLE
            movementMethod = LinkMovementMethod.getInstance()
        }

        val imageResIds = section.imageResIds
        // Add each image as a child layout inside the LinearLayout
        if (!imageResIds.isNullOrEmpty()) {
            scrollView.visibility = View.VISIBLE
            // Clears the image strip so it holds only this section's images, one container per id,
            // in order.
            horizontalLayout.removeAllViews()
            imageResIds.forEach { imageResId ->
                val imageContainer =
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_image_container, horizontalLayout, false)
                // The container was inflated with horizontalLayout as parent but not attached, so
                // its layout parameters apply; addView below attaches it. Each !! throws if the
                // container layout lacks that id.
                val imageItem = imageContainer.findViewById<ImageView>(R.id.image_item)!!
                val loadMoreIndicator = imageContainer.findViewById<View>(R.id.load_more_indicator)!!
                imageItem.run {
                    setImageResource(imageResId)
                    visibility = View.VISIBLE
                    contentDescription = context.getString(R.string.feature_image_description)
                }
                // In every image container, the load-more indicator and both spacers are hidden.
                loadMoreIndicator.visibility = View.GONE
                imageContainer.findViewById<View>(R.id.top_spacer)!!.visibility = View.GONE
                imageContainer.findViewById<View>(R.id.bottom_spacer)!!.visibility = View.GONE
                horizontalLayout.addView(imageContainer)
            }
        } else {
            scrollView.visibility = View.GONE
        }
        binding.tertiary.addView(featureRowView)
    }
    // A null label or hintBtn keeps the button text from the layout.
    label?.let {
        binding.primary.text = label
    }
    hintBtn?.let {
        binding.secondary.text = hintBtn
    }
    // design_bottom_sheet is the Material bottom sheet container inside the dialog and exists once
    // setContentView has run; if it is not found, the safe call skips the resize.
    if (isFullHeight) mDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.apply {
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Ensure the BottomSheetBehavior handles this properly
        val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(this)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED // Start expanded
        behavior.skipCollapsed = true // Skip collapsed state, go directly to expanded
        behavior.isDraggable = false // Prevent dragging the bottom sheet
    }
    mDialog.show()
}

// Finds a view that the inflated layout must contain, failing like a generated view binding would.
private fun <T : View> requireChildView(rootView: View, id: Int): T =
    ViewBindings.findChildViewById<T>(rootView, id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))


/**
 * Removes every "**" from a String: "**Fast** mode" becomes "Fast mode" and "***" becomes "*".
 * Null returns null, and any other CharSequence, such as a Spanned, is returned as is, so its
 * spans survive.
 */
fun stripBoldMarkers(text: CharSequence?): CharSequence? {
    if (text == null) {
        return null
    }
    if (text !is String) {
        return text
    }
    return text.replace("**", "")
}



/**
 * Shows a confirm sheet with one or two buttons: subtitle goes into header and title into
 * textView, and only textView is hidden when empty. The second button shows only when
 * firstBtnAction is non-null.
 */
fun showConfirmBottomSheet(
    context: Context,
    title: String?,
    subtitle: String?,
    firstBtn: String?,
    secondBtn: String? = null,
    firstBtnAction: ((View, AppCompatDialog) -> Any?)? = null,
    secondBtnAction: ((View, AppCompatDialog) -> Any?)? = null,
) {
    val binding = SheetConfirmBinding.inflate(LayoutInflater.from(context), null, false)
    val mDialog = BottomSheetDialog(context)
    mDialog.setContentView(binding.root)
    // Clears any dismiss listener, so this sheet reports nothing on dismiss.
    mDialog.setOnDismissListener(null)
    binding.firstButton.setOnClickListener(
        MaterialDialogButtonListener(
            firstBtnAction, binding, mDialog, 0
        )
    )
    binding.secondButton.setOnClickListener(
        MaterialDialogButtonListener(
            secondBtnAction, binding, mDialog, 1
        )
    )
    binding.secondButton.apply { visibility = if (firstBtnAction != null) View.VISIBLE else View.GONE }
    binding.header.text = subtitle
    binding.textView.text = title
    binding.textView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    // Null labels keep the text from the layout.
    firstBtn?.let(binding.firstButton::setText)
    secondBtn?.let(binding.secondButton::setText)
    mDialog.show()
}

/**
 * With an anchor, shows a Snackbar on it with the given length and returns. Otherwise it inflates
 * a custom toast view and shows it at the bottom, centred. requireChildView throws if icon or
 * toast_text is missing.
 */
fun showMessage(context: Context, message: String, length: Int, anchorView: View?) {
    if (anchorView != null) {
        Snackbar.make(anchorView, message, length).show()
        return
    }
    val toastView = LayoutInflater.from(context).inflate(R.layout.view_custom_toast, null, false)
    // The toast layout must also contain its icon
    requireChildView<ImageView>(toastView, R.id.icon)
    val toastText = requireChildView<TextView>(toastView, R.id.toast_text)
    toastText.apply { text = message }
    val toastHandler = Toast(context)
    toastHandler.setDuration(length)
    toastHandler.setView(toastView)
    // The gravity flags are combined with or, and the y offset of 100 pixels lifts the toast up
    // from the bottom edge.
    toastHandler.setGravity(Gravity.BOTTOM.or(Gravity.CENTER), 0, 100)
    toastHandler.show()
}

/**
 * Always passes a null anchor, so it always takes the toast path.
 */
fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) = showMessage(context, message, duration, null)

/**
 * Forwards every argument by name to showBottomSheetDialog and gives a default to every parameter
 * except context, title and message.
 */
fun showBottomSheetDialogDefaults(
    context: Context,
    title: CharSequence?,
    subtitle: String? = null,
    message: CharSequence?,
    btnPrimaryLabel: String? = null,
    btnSecondaryLabel: CharSequence? = null,
    actionA: ((View, AppCompatDialog) -> Any?)? = null,
    actionB: ((View, AppCompatDialog) -> Any?)? = null,
    iconResId: Int? = null,
    actionMode: ActionMode? = null,
    onDismissListener: DialogInterface.OnDismissListener? = null,
) = showBottomSheetDialog(
    context, title = title, subtitle = subtitle, iconResId = iconResId,
    btnPrimaryLabel = btnPrimaryLabel, btnSecondaryLabel = btnSecondaryLabel, message = message,
    actionA = actionA, actionB = actionB, actionMode = actionMode,
    onDismissListener = onDismissListener
)
