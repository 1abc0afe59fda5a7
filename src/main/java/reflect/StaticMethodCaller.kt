/*
 * Invokes a reflected method through invokeMethod, which turns a void result into Unit, with kind
 * choosing the receiver. Kind 0 uses args[0]; kind 1 checks args[0] with checkReceiver and then
 * calls with a null receiver on the rest; any other kind passes all of args with no receiver.
 */
package reflect

import checks.DateFormatUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Invokes a method; where the receiver comes from depends on [kind].
 */
internal class StaticMethodCaller(method: Method, val kind: Int) : MethodCaller(
    method,
    if (kind == 1) true else !Modifier.isStatic(method.modifiers),
    method.genericParameterTypes
) {

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun call(args: Array<Any?>): Any? = when (kind) {
        0 -> {
            DateFormatUtils.checkArguments(this, args)
            val receiver = args[0]
            val rest = if (args.size > 1) args.copyOfRange(1, args.size) else emptyArray()
            invokeMethod(receiver, rest)
        }
        1 -> {
            DateFormatUtils.checkArguments(this, args)
            checkReceiver(args.first())
            val rest = if (args.size > 1) args.copyOfRange(1, args.size) else emptyArray()
            invokeMethod(null, rest)
        }
        else -> {
            DateFormatUtils.checkArguments(this, args)
            invokeMethod(null, args)
        }
    }
}
