package editor

import ai.taldatec.app.R
import ai.taldatec.app.databinding.DialogBucketCategoryBinding
import ai.taldatec.core.model.label.LabelCategory
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.colorpicker.createDialog
import theme.ChipColors

/**
 * The editor of a label's name, colour and category, added over the screen's content. Save hands
 * the name, the chosen category and the colour to [onSelect]; [onAction] runs when it closes. The
 * fields are set by the screen after the transaction that adds it.
 */
class NameEditor : DialogFragment() {

    var manager: FragmentManager? = null
    var title: String? = null
    var name: String? = null
    var hint: String? = null
    var colorCode: String? = null
    var category: LabelCategory? = null
    var categories: MutableList<LabelCategory>? = null
    var onSelect: ((String?, LabelCategory?, String?) -> Any?)? = null
    var onAction: (() -> Any?)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogBucketCategoryBinding.inflate(inflater, container, false)
        binding.titleView.text = title
        binding.nameLayout.hint = hint
        name?.let {
            binding.nameInput.setText(it)
            binding.nameInput.setSelection(it.length)
        }
        selectCategory(binding, category)
        applyColor(binding, colorCode)
        // The category chip offers no category and each of the screen's categories.
        binding.categoryChip.setOnClickListener { chip ->
            val popup = PopupMenu(requireContext(), chip)
            popup.menu.add(0, 0, 0, R.string.bucket_category_none)
            categories?.forEachIndexed { index, it -> popup.menu.add(0, index + 1, index + 1, it.name) }
            popup.setOnMenuItemClickListener { item ->
                selectCategory(binding, categories?.getOrNull(item.itemId - 1))
                true
            }
            popup.show()
        }
        binding.colorChip.setOnClickListener {
            createDialog(requireContext(), null, colorCode, false, colorCode != null) { _, color ->
                colorCode = color
                applyColor(binding, color)
            }
        }
        binding.cancelButton.setOnClickListener { close() }
        binding.confirmButton.setOnClickListener {
            val text = binding.nameInput.text?.toString()
            if (text.isNullOrBlank()) {
                binding.nameLayout.error = getString(R.string.label_name_hint)
                return@setOnClickListener
            }
            onSelect?.invoke(text, binding.categoryChip.tag as LabelCategory?, colorCode)
            close()
        }
        return binding.root
    }

    private fun selectCategory(binding: DialogBucketCategoryBinding, category: LabelCategory?) {
        binding.categoryChip.tag = category
        binding.categoryChip.text = category?.name ?: getString(R.string.bucket_category_none)
    }

    private fun applyColor(binding: DialogBucketCategoryBinding, color: String?) {
        if (color == null) return
        binding.colorChip.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor(color))
        binding.colorChip.setTextColor(ChipColors.textColors(color))
    }

    private fun close() {
        manager?.beginTransaction()
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            ?.remove(this)
            ?.commit()
        // The editor stays on the back stack, so it is not destroyed here: its closing action runs now.
        val action = onAction
        onAction = null
        action?.invoke()
    }

    override fun onDestroy() {
        onAction?.invoke()
        super.onDestroy()
    }
}
