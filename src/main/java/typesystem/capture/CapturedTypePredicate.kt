/*
 * Reports whether a non-null simple type's constructor is a CapturedTypeConstructor; a null
 * argument throws.
 */
package typesystem.capture

import inference.CapturedTypeConstructor
import typesystem.SimpleType

object CapturedTypePredicate : (SimpleType?) -> Boolean {
    override operator fun invoke(type: SimpleType?) = type!!.constructor is CapturedTypeConstructor
}
