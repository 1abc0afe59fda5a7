/*
 * Shows a dialog for naming a bucket and picking its category and colour, then passes the result
 * to selectionHelper. The caller sets the public fields before the view is created, since
 * onCreateView reads them only then. While the dialog is open, the chosen category lives in the
 * category chip's tag and the chosen colour in initialColor; confirm reads both. parentManager
 * must be the manager holding the dialog for close to remove it.
 */
package app.bucket.dialogs

import ai.taldatec.app.R
import ai.taldatec.app.databinding.DialogBucketCategoryBinding
import ai.taldatec.app.ui.buckets.BucketsActivityAction
import ai.taldatec.core.model.bucket.BucketCategory
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.colorpicker.createDialog
import theme.ChipColors

class BucketCategoryDialog : DialogFragment() {

    var title: String? = null
    var initialText: String? = null
    var hintText: String? = null
    var initialColor: String? = null
    var category: BucketCategory? = null
    var categories: MutableList<BucketCategory>? = null
    var dismissCallback: BucketsActivityAction? = null
    /** Gets the name, the chosen category and the colour when the bucket is saved. */
    var selectionHelper: ((String?, BucketCategory?, String?) -> Any?)? = null
    var parentManager: FragmentManager? = null


    companion object {
        /**
         * Tints the colour chip's background and stroke with the given colour string and takes
         * text and close-icon colours from ChipColors; a null string leaves the chip unchanged.
         * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
         */
        @JvmStatic
        fun applyChipColor(binding: DialogBucketCategoryBinding, colorText: String?) {
            colorText?.let {
                with(binding.colorChip) {
                    setText(R.string.bucket_category_color)
                    chipBackgroundColor = ColorStateList.valueOf(Color.parseColor(colorText))
                    chipStrokeColor = ColorStateList.valueOf(Color.parseColor(colorText))
                    val textColors = ChipColors.textColors(colorText)
                    setTextColor(textColors)
                    closeIconTint = textColors
                }
            }
        }

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Drops the window's title bar, since the layout has its own titleView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DialogBucketCategoryBinding.inflate(inflater, container, false)

        binding.titleView.text = title

        val context = requireContext()
        val initials: String? = initialText
        val hints: String? = hintText
        val category: BucketCategory? = this.category
        val items = categories

        binding.nameLayout.hint = hints

        // Puts the cursor after the prefilled name, e.g. a 5-character name places it at position
        // 5.
        initials?.let {
            binding.nameInput.setText(it);
            binding.nameInput.setSelection(it.length)}
        initialColor?.let{ applyChipColor(binding, it)}

        // The category chip offers no category (id 0) and each category; the chip's tag holds the
        // chosen one.
        binding.categoryChip.tag = category
        category?.let { binding.categoryChip.text = it.name }
        binding.categoryChip.setOnClickListener { chip ->
            val menu = PopupMenu(context, chip)
            menu.menu.add(0, 0, 0, context.getString(R.string.bucket_category_none))
            // Item ids are shifted by one so id 0 stays for the none entry; e.g. the category at
            // index 2 gets id 3.
            items?.forEachIndexed { index, it -> menu.menu.add(0, index + 1, index + 1, it.name) }
            menu.setOnMenuItemClickListener { item ->
                val chosen = items?.getOrNull(item.itemId - 1)
                binding.categoryChip.tag = chosen
                binding.categoryChip.text = chosen?.name ?: context.getString(R.string.bucket_category_none)
                true
            }
            menu.show()
        }
        binding.colorChip.setOnClickListener {
            // The callback stores the picked colour in initialColor, so confirm and any later
            // reopening of the picker use it.
            createDialog(context, null, initialColor, false, initialColor != null) { _, color ->
                initialColor = color
                applyChipColor(binding, color)
            }
        }
        binding.cancelButton.setOnClickListener { close() }
        // An empty name keeps the dialog open; otherwise the name, the category and the colour are
        // handed on and the dialog closes.
        binding.confirmButton.setOnClickListener {
            val name = binding.nameInput.text?.toString()
            if (name.isNullOrEmpty()) {
                binding.nameLayout.error = context.getString(R.string.label_name_hint)
                return@setOnClickListener
            }
            // The safe cast yields null when the tag holds no BucketCategory.
            selectionHelper?.invoke(name, binding.categoryChip.tag as? BucketCategory, initialColor)
            close()
        }

        return binding.root
    }

    private fun close() {
        // Without parentManager nothing is removed, yet the dismissal callback below still runs.
        parentManager?.let {
            it.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .remove(this)
                .commit()
            // Runs the removal now instead of on a later pass of the main thread.
            it.executePendingTransactions()
        }
        // The dialog stays on the back stack, so it is not destroyed here: its dismissal runs now,
        // once, as onDestroy later finds no callback.
        val callback = dismissCallback
        dismissCallback = null
        callback?.invoke()
    }

    override fun onDestroy() {
        // Finds a callback here only when the fragment is destroyed without going through close.
        dismissCallback?.let { it.invoke() }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
