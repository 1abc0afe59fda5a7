/*
 * Context with no elements: folding returns the initial value, lookup yields null, and adding a
 * context returns that context.
 */
package app.coroutines.context

import java.io.Serializable
import kotlin.jvm.functions.Function2

object EmptyContext : ContextNode, Serializable {

    /**
     * Deserialization resolves to the single instance, which keeps identity checks against
     * EmptyContext valid.
     */
    private fun readResolve(): Any = EmptyContext

    override fun <R> fold(initial: R, operation: Function2<@ParameterName(name = "acc") R, @ParameterName(name = "element") ContextElement, R>): R =
        initial

    override fun <E : ContextElement> get(key: ContextKey<E>): E? = null

    override fun minusKey(key: ContextKey<*>): ContextNode = this

    override fun plus(context: ContextNode): ContextNode = context

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"

}
