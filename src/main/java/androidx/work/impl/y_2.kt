/*
 * Holds eight untyped slots that one of two constructors fills: either a view group with its child
 * views, check box, text view and space, or a task context, backup card binding, mappings,
 * database, work spec and list plus an application context and a fresh HomeBinding. Readers must
 * know which constructor built an instance, since the slots hold different types in each case.
 */
package androidx.work.impl

import actions.BackupCardBinding
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Space
import android.widget.TextView
import androidx.work.impl.model.WorkSpec
import home.HomeBinding
import shared.TaskContext

class y_2() {
    /**
     * Every slot is typed Any?, so callers cast back to the type the chosen constructor stored;
     * the no-argument constructor leaves all eight null.
     */
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null
    @JvmField var h: Any? = null

    constructor(
        group: ViewGroup,
        firstView: View,
        checkBox: CheckBox,
        secondView: View,
        textView: TextView,
        thirdView: View,
        fourthView: View,
        space: Space
    ) : this() {
        this.a = group
        this.b = firstView
        this.c = checkBox
        this.d = secondView
        this.e = textView
        this.f = thirdView
        this.g = fourthView
        this.h = space
    }

    constructor(
        context: Context,
        taskContext: TaskContext,
        binding: BackupCardBinding,
        mappings: d,
        database: WorkDatabase,
        workSpec: WorkSpec,
        list: ArrayList<*>
    ) : this() {
        this.a = taskContext
        this.b = binding
        this.c = mappings
        this.d = database
        this.e = workSpec
        this.f = list
        // Keeps the application context rather than the one passed in, so the instance does not
        // hold a shorter-lived context such as an activity.
        this.g = context.applicationContext
        this.h = HomeBinding()
    }
}
