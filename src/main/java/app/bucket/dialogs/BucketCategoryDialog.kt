package app.bucket.dialogs

import actions.BackupCardBinding
import ai.taldatec.app.libs.design.IconifiedEditText
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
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
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.c0_2
import app.contacts.picker.ClickHandler
import app.data.picker.SelectionCallback
import app.dispatch.MenuPicker
import app.support.AppHelpers
import app.ui.binding.CategoryDialogBinding
import app.ui.clicks.ClickDispatcher
import chips.ChipClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import popup.GroupMenuBuilder
import popup.PopupMenuItem
import shared.ChipColors

/**
 * These are plain fields, not arguments. An instance recreated by the system starts with them null
 * and must have them set again.
 */
class BucketCategoryDialog : DialogFragment() {

    var title: String? = null
    var initialText: String? = null
    var hintText: String? = null
    var initialColor: String? = null
    var category: BucketCategory? = null
    var categories: ArrayList<BucketCategory>? = null
    var dismissCallback: BucketsActivityAction? = null
    var selectionHelper: SelectionCallback? = null
    var parentManager: c0_2? = null


    companion object {
        @JvmStatic
        fun applyChipColor(binding: CategoryDialogBinding, colorText: String?) {
            colorText?.let {
                with(binding.colorChip) {
                    setText(2131952269)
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

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558621, null, false)

        // missingId names the first required view that is absent when the exception is thrown.
        var missingId = 2131362063
        val categoryChip = AppHelpers.findDescendantView<ThemedFontChip?>(view, 2131362063)

        if (categoryChip != null) {
            missingId = 2131362065
            val colorChip = AppHelpers.findDescendantView<ThemedFontChip?>(view, 2131362065)
            if (colorChip != null) {
                missingId = 2131362070
                val nameInput = AppHelpers.findDescendantView<IconifiedEditText?>(view, 2131362070)
                if (nameInput != null) {
                    missingId = 2131362071
                    val nameLayout = AppHelpers.findDescendantView<TextInputLayout?>(view, 2131362071)
                    if (nameLayout != null) {
                        missingId = 2131362133
                        val cancelButton = AppHelpers.findDescendantView<MaterialButton?>(view, 2131362133)
                        if (cancelButton != null) {
                            missingId = 2131362775
                            val confirmButton = AppHelpers.findDescendantView<MaterialButton?>(view, 2131362775)
                            if (confirmButton != null) {
                                missingId = 2131363049
                                val titleView = AppHelpers.findDescendantView<MaterialTextView?>(view, 2131363049)
                                if (titleView != null) {
                                    val binding =  CategoryDialogBinding(view as LinearLayout, categoryChip, colorChip, nameInput, nameLayout, cancelButton, confirmButton, titleView)

                                    // A null title shows an empty title view.
                                    titleView.text = title

                                    val context = requireContext()
                                    val initials: String? = initialText
                                    val hints: String? = hintText
                                    val category: BucketCategory? = this.category
                                    val items = categories

                                    nameLayout.hint = hints

                                    initials?.let {
                                        nameInput.setText(it);
                                        // The cursor is placed after the prefilled text so typing
                                        // appends to it.
                                        nameInput.setSelection(it.length)}
                                    initialColor?.let{ applyChipColor(binding, it)}

                                    val colorPicker = MenuPicker(context, 4, categoryChip,
                                        BackupCardBinding(items, this, binding, context, 21))

                                    val menuBuilder = GroupMenuBuilder(context)
                                    var selectedItem: PopupMenuItem? = null
                                    // The entry with id 0 is added first. Categories with a null
                                    // id also map to 0.
                                    menuBuilder.addItem(0, 0, 0, context.getString(2131952146))

                                    items?.forEach {
                                        val id = it.id?.toInt() ?: 0
                                        val item = menuBuilder.addItem(id, id, id, it.name)
                                        // The last category whose id matches is the one selected.
                                        // With a null category or a null category id, nothing is
                                        // selected.
                                        if (category?.id?.toInt() == id) {
                                            selectedItem = item
                                        }
                                    }

                                    colorPicker.setMenu(menuBuilder)
                                    // The selection is applied only after the menu is attached,
                                    // because the item must already belong to the picker's menu.
                                    selectedItem?.let { colorPicker.selectItem(it) }

                                    binding.colorChip.setOnClickListener(ChipClickListener(binding, this, context, 1))
                                    binding.cancelButton.setOnClickListener(ClickDispatcher(this, 29))
                                    binding.confirmButton.setOnClickListener(ClickHandler(10, binding, this))

                                    return binding.root

                                }
                            }
                        }
                    }
                }
            }
        }

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        // onDestroy also runs when the dialog is torn down for recreation, not only on a user
        // dismissal. The callback therefore fires in both cases, before super.onDestroy.
        dismissCallback?.let { it.invoke() }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
