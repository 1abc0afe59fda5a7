package reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Common base class to represent both static and instance methods.
 */
internal abstract class MethodCaller(
    method: Method,
    includeReceiver: Boolean,
    parameterTypes: Array<Type>
) : ScheduleMoreViewModel(
    method,
    method.genericReturnType,
    if (includeReceiver) method.declaringClass else null,
    parameterTypes
) {

    /**
     * Whether the method's return type is void.
     */
    val returnsVoid: Boolean = method.genericReturnType == Void.TYPE

    /**
     * Void methods yield Unit instead of the null reflection returns for them, so callers can tell
     * "no result" from a null result.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun invokeMethod(receiver: Any?, args: Array<Any?>): Any? {
        val value = (member as Method).invoke(receiver, *args)
        return if (returnsVoid) Unit else value
    }
}
