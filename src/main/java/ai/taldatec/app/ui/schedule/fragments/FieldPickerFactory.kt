package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.R
import app.dispatch.MenuPicker

/**
 * Codes 2, 3 and any other use the same font style menu and differ only in the view they are
 * attached to.
 */
class FieldPickerFactory(
    private val fragment: ScheduleMoreFragment,
    val fieldName: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (fieldName) {
            0 -> MenuPicker(
                fragment.context,
                4,
                fragment.binding.content.descriptionInput,
                fragment
            ).apply {
                inflateMenu(R.menu.menu_description_options)
                // Each picker starts on its first menu entry.
                selectAt(0, false)
            }
            1 -> MenuPicker(
                fragment.context,
                4,
                fragment.binding.content.titleInput,
                fragment
            ).apply {
                inflateMenu(R.menu.menu_title_options)
                selectAt(0, false)
            }
            2 -> MenuPicker(
                fragment.context,
                4,
                fragment.binding.content.chipTwo,
                fragment
            ).apply {
                inflateMenu(R.menu.menu_font_styles)
                selectAt(0, false)
            }
            3 -> MenuPicker(
                fragment.context,
                4,
                fragment.binding.content.chipThree,
                fragment
            ).apply {
                inflateMenu(R.menu.menu_font_styles)
                selectAt(0, false)
            }
            else -> MenuPicker(
                fragment.context,
                4,
                fragment.binding.content.chipOne,
                fragment
            ).apply {
                inflateMenu(R.menu.menu_font_styles)
                selectAt(0, false)
            }
        }
    }
}
