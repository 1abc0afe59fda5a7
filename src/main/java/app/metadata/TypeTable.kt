package app.metadata

import proto.ProtoType
import proto.ProtoTypeTable

/**
 * Provides access to the type table of a Protocol Buffers message.
 *
 * This class is used to resolve type indexes to [ProtoType] instances.
 */
class TypeTable(@JvmField val types: List<ProtoType>) {
    constructor(typeTable: ProtoTypeTable) : this(transformTypes(typeTable))

    /**
     * Throws IndexOutOfBoundsException for an index outside types.
     */
    fun getTypeAt(i: Int): ProtoType {
        return types[i]
    }
}

/**
 * Types at or after firstNonstableTypeIndex are rebuilt with stable set to true. Earlier types,
 * and every type when the field is absent, pass through unchanged.
 */
private fun transformTypes(typeTable: ProtoTypeTable): List<ProtoType> =
    typeTable.typeList
        .let { types ->
            if (typeTable.hasFirstNonstableTypeIndex()) {
                types.mapIndexed { index, type ->
                    if (index >= typeTable.firstNonstableTypeIndex)
                        type.toBuilder().setStable(true).build()
                    else
                        type
                }
            } else types
        }
