/*
 * Holds a type parameter together with its in-projected and out-projected simple types.
 */
package typesystem.capture

import descriptors.TypeParameter
import typesystem.AbstractSimpleType

class TypeParameterProjections(
    val typeParameter: TypeParameter,
    val inProjection: AbstractSimpleType,
    val outProjection: AbstractSimpleType
)
