/*
 * Base for simple types, giving them structural equality and a cached hash.
 */
package typesystem;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

import annotations.Annotated;
import app.annotations.Annotations;
import scopes.MemberScope;
import typecheck.KotlinTypeRefiner;
import typecheck.TypeEqualityMode;

public abstract class AbstractSimpleType implements Annotated, KotlinTypeMarker {
    /**
     * Zero means not yet computed. A type whose computed hash is really 0 is recomputed on every
     * call.
     */
    public int cachedHashCode;

    public abstract List getArguments();

    public abstract TypeConstructor getConstructor();

    public abstract boolean isMarkedNullable();

    public abstract MemberScope getMemberScope();

    public abstract KotlinType unwrap();

    public abstract AbstractSimpleType refine(KotlinTypeRefiner kotlinTypeRefiner);

    public final boolean equals(Object o) {
        if (this != o) {
            // Two types are equal when both are simple types, share nullability and compare equal
            // in default mode after unwrapping. The same instance short-circuits to true.
            if (!(o instanceof AbstractSimpleType) || isMarkedNullable() != ((AbstractSimpleType) o).isMarkedNullable() || !ConfirmCallback.equalTypes(TypeEqualityMode.DEFAULT, unwrap(), ((AbstractSimpleType) o).unwrap())) {
                return false;
            }
        }
        return true;
    }

    public abstract AnnotationsSource getAnnotationsSource();

    public final Annotations getAnnotations() {
        return AnnotationsFactory.create(getAnnotationsSource());
    }

    public final int hashCode() {
        if (this.cachedHashCode != 0) {
            return this.cachedHashCode;
        }
        // Recursive types fall back to identity hashing. Otherwise, constructor hash 2,
        // argument-list hash 3 and nullable give (2*31+3)*31+1 = 2016.
        int hashCode = ConfirmCallback.isRecursive(this) ? super.hashCode() : ((((getConstructor().hashCode() * 31) + getArguments().hashCode()) * 31) + (isMarkedNullable() ? 1 : 0));
        this.cachedHashCode = hashCode;
        return hashCode;
    }
}
