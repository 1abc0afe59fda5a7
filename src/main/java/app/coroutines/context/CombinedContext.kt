package app.coroutines.context

import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Nodes form a left-leaning chain. In shown code the innermost left is a single element, never
 * EmptyContext.
 */
class CombinedContext(
    val element: ContextElement,
    val left: ContextNode
) : ContextNode, Serializable {

    fun size(): Int {
        // Starts at 2 for this element plus the final non-combined left, then adds one per further
        // combined node. A chain with three elements gives 3.
        var currentSize = 2
        var curr = left as? CombinedContext

        while (curr != null) {
            val leftNode = curr.left
            currentSize++
            curr = leftNode as? CombinedContext
        }
        return currentSize
    }

    /**
     * Java serialization hook. The chain is written as a flat array in fold order, innermost
     * element first.
     */
    private fun writeReplace(): Any {
        val coroutineContextSize = size()

        val destination = Array<ContextNode?>(coroutineContextSize) { null }
        val index = Ref.IntRef()

        fold(Unit) { _: Unit, element: ContextElement ->
            val currentIndex = index.element++
            destination[currentIndex] = element
            Unit
        }

        // Fails if the fold visited a different number of elements than size() counted.
        check(index.element == coroutineContextSize) { "Check failed." }

        return EnumMappings(destination)
    }

    override fun <R> fold(initial: R, operation: Function2<R, ContextElement, R>): R {
        // The left side is folded first, so elements are visited in the order they were added.
        return operation(left.fold(initial, operation), element)
    }

    override fun <E : ContextElement> get(key: ContextKey<E>): E? {
        // Walks the chain in a loop rather than by recursion, so deep contexts use no extra stack.
        var currentContext: ContextNode = this
        var combined = currentContext as? CombinedContext

        while (combined != null) {
            val element = combined.element.get(key)

            if (element != null)
            {
                return element
            }

            currentContext = combined.left
            combined = currentContext as? CombinedContext
        }

        return currentContext.get(key)
    }

    override fun minusKey(key: ContextKey<*>): ContextNode {
        // Check if the current element with the given key exists
        if ((element.get(key)) != null)
            // Return left directly if a match is found, avoiding CombinedContext
            return left
        else {
            // Recursively remove the key from the left element
            val newLeft = left.minusKey(key)
            return when {
                // Return this if the left element is unchanged
                newLeft === left -> this
                // Return the current element as there's no further left element
                newLeft === EmptyContext -> element
                // Create a new CombinedContext with the reduced left element
                else -> CombinedContext(element, newLeft)
            }
        }
    }

    override fun plus(context: ContextNode): ContextNode {
        if (context === EmptyContext) {
            return this
        }
        // Each element of the argument is added in turn, replacing same-key elements and keeping
        // any interceptor outermost.
        return context.fold<Any?>(this, ContextFolder(1)) as ContextNode
    }

    override fun toString(): String {
        // For example, two elements print as "[A, B]".
        return "[${fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" }}]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // With equal sizes, finding each of this context's elements in other is enough; order does
        // not matter.
        if (other.size() != size()) return false

        // Every element of this context has to be found in the other one
        var currentContext = this
        while (other.get(currentContext.element.key) == currentContext.element) {
            val leftContext = currentContext.left
            if (leftContext !is CombinedContext) {
                // The innermost left of a chain is a single element.
                val lastElement = leftContext as ContextElement
                return other.get(lastElement.key) == lastElement
            }
            currentContext = leftContext
        }
        return false
    }

    override fun hashCode(): Int {
        // A sum of element hashes does not depend on order, matching equals.
        return left.hashCode() + element.hashCode()
    }

}
