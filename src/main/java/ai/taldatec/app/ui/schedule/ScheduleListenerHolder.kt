/*
 * Holds a listener list, an optional handler and an owner value; the ScheduleActivity constructor
 * sets kind 0 and enabled true, the FragmentManager one kind 1 and enabled false.
 */
package ai.taldatec.app.ui.schedule

import androidx.fragment.app.FragmentManager
import java.util.concurrent.CopyOnWriteArrayList

class ScheduleListenerHolder(
    enabled: Boolean,
) {
    /**
     * The list can be iterated while listeners are added or removed.
     */
    val listeners: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()
    var handler: (() -> Unit)? = null
    // 0: owned by ScheduleActivity, 1: owned by the fragment host
    var kind: Int = 0
    var value: Any? = null
    var enabled: Boolean = enabled

    constructor(activity: ScheduleActivity) : this(true) {
        kind = 0
        value = activity
    }

    constructor(fragmentHost: FragmentManager) : this(false) {
        kind = 1
        value = fragmentHost
    }
}
