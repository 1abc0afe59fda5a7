/*
 * Invokes a reflected method on a receiver fixed at construction, passing the argument array
 * unchanged once checkArguments has accepted it.
 */
package reflect

import checks.DateFormatUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal class BoundMethodCaller(method: Method, val receiver: Any?) :
    LabelsViewModel(method, emptyList()),
    Caller {

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun call(args: Array<Any?>): Any? {
        DateFormatUtils.checkArguments(this, args)
        return method.invoke(receiver, *args)
    }
}
