/*
 * A singleton two-argument function reference that forwards a u_2 and a protobuf Function to u_2's
 * loadFunction. It returns the resulting SimpleFunctionDescriptor.
 */
package reflection.functions

import Z8.u_2
import kotlin.jvm.internal.FunctionReferenceImpl
import org.jetbrains.kotlin.descriptors.SimpleFunctionDescriptor
import org.jetbrains.kotlin.metadata.ProtoBuf

object LoadFunctionReference : FunctionReferenceImpl(
    2, u_2::class.java, "loadFunction", "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;", 0
), (u_2, ProtoBuf.Function) -> SimpleFunctionDescriptor {
    override fun invoke(loader: u_2, proto: ProtoBuf.Function): SimpleFunctionDescriptor = loader.loadFunction(proto)
}
