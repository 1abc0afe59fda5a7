package app.ui

import android.view.View
import android.view.ViewGroup

import n3.u_2
import n3.v0_2

class MarginInsetsListener(
    private val horizontalMargin: Int,
    private val bottomMargin: Int
) : u_2 {
    /**
     * Start, end and bottom margins become the inset plus a fixed margin; 24px inset plus 16px
     * gives 40px. Top margin is untouched.
     */
    override fun e(view: View, insets: v0_2): v0_2 {
        val padding = insets.a.f(519)
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = padding.a + horizontalMargin
        params.marginEnd = padding.c + horizontalMargin
        params.bottomMargin = padding.d + bottomMargin
        view.layoutParams = params
        return v0_2.b
    }

}
