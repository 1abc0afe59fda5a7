/*
 * Contract for substituting simple types, with an error flag.
 */
package typesystem;

public interface TypeSubstitutor {
    boolean isError();
    KotlinType substitute(AbstractSimpleType type);
}
