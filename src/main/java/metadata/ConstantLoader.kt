/*
 * Looks up a MemberKey in EnumMappings, reading constants for kind 0 and defaultValues for any
 * other kind; the companion keeps one shared instance per kind.
 */
package metadata

class ConstantLoader(
    val kind: Int,
) : Function2<EnumMappings, MemberKey, Any?> {

    override fun invoke(mappings: EnumMappings, key: MemberKey): Any? { 
        return when (kind) { 0 -> mappings.constants[key] else -> mappings.defaultValues[key] } 
   }

    companion object {

        @JvmField
        val constantLoader: ConstantLoader = ConstantLoader(0) 

        @JvmField
        val propertyLoader: ConstantLoader = ConstantLoader(1) 
    }
}
