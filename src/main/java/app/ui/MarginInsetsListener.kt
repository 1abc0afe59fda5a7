/*
 * Window-insets listener that sets a view's side and bottom margins to the system bar insets plus
 * fixed extras, then consumes the insets.
 */
package app.ui

import android.view.View
import android.view.ViewGroup

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class MarginInsetsListener(
    private val horizontalMargin: Int,
    private val bottomMargin: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val padding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Example: left 0, right 48, bottom 63 with extras 42 and 42 give start 42, end 90, bottom
        // 105.
        params.marginStart = padding.left + horizontalMargin
        params.marginEnd = padding.right + horizontalMargin
        params.bottomMargin = padding.bottom + bottomMargin
        view.layoutParams = params
        return WindowInsetsCompat.CONSUMED
    }

}
