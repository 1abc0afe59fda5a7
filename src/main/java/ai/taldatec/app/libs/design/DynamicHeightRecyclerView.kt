package ai.taldatec.app.libs.design

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Height follows the tallest child currently attached, not every item in the adapter.
 */
class DynamicHeightRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        // Loop through the child views and take the tallest one as this view's height
        val count = childCount
        var measuredHeight = 0
        var view: View
        for (i in 0 until count) {
            // Measure each child component
            view = getChildAt(i)
            measureChild(view, widthSpec, heightSpec)
            measuredHeight = Math.max(measuredHeight, view.measuredHeight)
        }
        // With no children, or only zero-height ones, the height from super.onMeasure stays.
        if (measuredHeight > 0)
        { setMeasuredDimension(measuredWidth, measuredHeight) }
    }

}
