package ai.taldatec.app.ui.filter

import ai.taldatec.app.ui.schedules.SchedulesClickAction
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * type picks the concrete delegate class (types 1 and above take any function, the missing LambdaDispatcher's
 * kinds); a delegate of another class throws ClassCastException.
 */
class ObserverAdapter(
    private val delegate: (Any?) -> Any?,
    private val type: Int,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> (delegate as JobFilterCallback).invoke(value)
            1 -> delegate.invoke(value)
            2 -> (delegate as SchedulesClickAction).invoke(value)
            else -> delegate.invoke(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> = when (type) {
        0 -> delegate as JobFilterCallback
        1 -> delegate as Function<*>
        2 -> delegate as SchedulesClickAction
        else -> delegate as Function<*>
    }

    /**
     * Equality follows the delegate, so separate adapters wrapping one callback compare equal, as
     * observer removal needs; hashCode matches.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
