/*
 * An annotation descriptor with a fixed name and arguments and no source element, whose type is
 * computed on first access by DescriptorInitializer.
 */
package app.annotations

import builtins.BuiltIns
import descriptors.DescriptorInitializer
import descriptors.SourceElement
import names.FqName
import types.ResolvedType

// Annotation descriptor whose type is computed lazily
class LazyAnnotationDescriptor(
    @JvmField val builtIns: BuiltIns,
    override val fqName: FqName,
    override val allValueArguments: Map<*, *>,
) : AnnotationDescriptor {
    @JvmField
    val lazyType: Lazy<Any> = lazy(LazyThreadSafetyMode.PUBLICATION, DescriptorInitializer(this, 1))

    override val source: SourceElement
        get() = SourceElement.NONE

    override val type: ResolvedType
        get() {
            // The computed value is cast here, so the initializer must produce a ResolvedType or
            // this getter throws.
            return lazyType.value as ResolvedType
        }
}
