package dashboard

import android.view.View
import android.view.ViewGroup

/**
 * Gives each tab view added to the tab strip the start and end padding; a null side keeps the
 * child's own padding.
 */
class TabPaddingListener(private val paddingStart: Int?, private val paddingEnd: Int?) :
    ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View?, child: View?) {
        child ?: return
        child.setPaddingRelative(
            paddingStart ?: child.paddingStart,
            child.paddingTop,
            paddingEnd ?: child.paddingEnd,
            child.paddingBottom
        )
    }

    override fun onChildViewRemoved(parent: View?, child: View?) = Unit
}
