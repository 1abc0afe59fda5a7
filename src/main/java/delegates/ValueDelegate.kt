package delegates

import app.support.PropertyRef

/** Gives the value of [property] held by [thisRef]. */
interface ValueDelegate {
    fun getValue(property: PropertyRef, thisRef: Any): Any?
}
