package app.enums

import Z9.l_2

import java.io.Serializable

internal class EnumEntriesSerialized(entries: Array<out Enum<*>>) : Serializable {
    /**
     * Only the element class is kept. An empty array still carries its component type.
     */
    private val enumClass: Class<*> = entries.javaClass.componentType!!

    // Rebuilds the entries from the enum class's constants on deserialization
    private fun readResolve(): Any {
        val enumConstants: Array<out Any?> = enumClass.enumConstants
        @Suppress("UNCHECKED_CAST")
        return l_2.G(enumConstants as Array<Enum<*>>)
    }
}
