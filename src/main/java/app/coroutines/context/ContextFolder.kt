/*
 * Supplies fold operations and view callbacks, and the constructor's kind picks the behaviour.
 * Kind 0 joins elements into a comma-separated string. Kind 1 adds one element to a context so
 * that each key appears once and an interceptor element stays outermost; CombinedContext.plus
 * folds the added context with this kind, starting from the existing context. Kinds 6 and 7 add
 * elements with plus, and kind 9 counts them. Kinds 2, 3, 4 and 8 check their argument types and
 * return false, and kind 5 returns its accumulator unchanged.
 */
package app.coroutines.context

import ai.taldatec.core.model.label.Label
import android.view.View
import kotlin.jvm.functions.Function2
import labels.ui.LabelViewHolder
import v9.u_2
import v9.x
import androidx.appcompat.app.AppCompatDialog

class ContextFolder(val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val acc = p1 as String
                val element = p2 as ContextElement
                // Example: folding A and then B from an empty string gives "A" first and then "A,
                // B".
                if (acc.isEmpty()) {
                    return element.toString()
                } else {
                    return "$acc, $element"
                }
            }

            1 -> {
                val acc = p1 as ContextNode
                val element = p2 as ContextElement

                // If removing the element's key leaves the accumulator empty, the element alone is
                // the result.
                var result: ContextNode = element
                // Removing the key first means a new element replaces an older one with the same
                // key instead of both being kept.
                val minusKey = acc.minusKey(element.key)

                // An interceptor, if present, is moved to the outermost position
                if (minusKey !== EmptyContext) {
                    val interceptor = ContextKeyObject
                    val interceptorInstance = minusKey[interceptor] as InterceptorElement?

                    if (interceptorInstance == null) {
                        result = CombinedContext(element, minusKey)
                    } else {
                        val left = minusKey.minusKey(interceptor)
                        if (left === EmptyContext) {
                            result = CombinedContext(interceptorInstance, element)
                        } else {
                            result = CombinedContext(interceptorInstance, CombinedContext(element, left))
                        }
                    }
                }
                return result
            }

            2 -> {
                val view = p1 as View
                val dialog = p2 as AppCompatDialog
                return false
            }
            3 -> {
                val view = p1 as View
                val dialog = p2 as AppCompatDialog
                return false
            }
            4 -> {
                val viewHolder = p1 as LabelViewHolder
                val label = p2 as Label
                return false
            }

            5 -> {
                val acc = p1 as Boolean
                val element = p2 as ContextElement
                // The element is ignored, so the fold returns its initial value.
                return acc
            }

            6 -> {
                // Kinds 6 and 7 behave the same way: each element is added to the accumulator with
                // plus.
                val acc = p1 as ContextNode
                val element = p2 as ContextElement
                return acc.plus(element)
            }

            7 -> {
                val acc = p1 as ContextNode
                val element = p2 as ContextElement
                return acc.plus(element)
            }

            8 -> {
                val view = p1 as View
                val dialog = p2 as AppCompatDialog
                return false
            }

            9 -> {
                val count = p1 as Int
                val element = p2 as ContextElement
                // Adds one for each element whatever its type, so folding from 0 gives the element
                // count.
                return count + 1
            }

            10 -> {
                val acc = p1
                val element = p2 as ContextElement
                val transformElement = element as? u_2
                return if (transformElement != null) {
                    val index = if (acc is Int) acc else 1
                    if (index == 0) element else index + 1
                } else {
                    acc
                }
            }

            11 -> {
                val memberKmMapClass = p1 as u_2?
                val element = p2 as ContextElement
                // Keeps the first non-null value; once the accumulator is set, later elements are
                // ignored.
                return if (memberKmMapClass != null) {
                    memberKmMapClass
                } else {
                    element as? u_2
                }
            }

            else -> {
                val state = p1 as x
                val element = p2 as ContextElement
                val transformElement = element as? u_2
                if (transformElement != null) {
                    val contextNode = transformElement.c(state.a)
                    val currentIndex = state.d
                    state.b[currentIndex] = contextNode
                    state.d = currentIndex + 1
                    state.c[currentIndex] = transformElement
                }
                return state
            }

        }
    }
}
