/*
 * Invokes a reflected method using args[0] as the receiver and the remaining elements as
 * arguments, after checkArguments runs.
 */
package reflect

import checks.DateFormatUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Invokes a method on the receiver passed as the first argument.
 */
internal class InstanceMethodCaller(method: Method, boxedTypes: List<Class<*>>) :
    LabelsViewModel(method, boxedTypes) {

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun call(args: Array<Any?>): Any? {
        DateFormatUtils.checkArguments(this, args)
        val receiver = args[0]
        // A one-element array yields no arguments, so a no-argument method gets only the receiver.
        val rest = if (args.size > 1) args.copyOfRange(1, args.size) else emptyArray()
        return method.invoke(receiver, *rest)
    }
}
