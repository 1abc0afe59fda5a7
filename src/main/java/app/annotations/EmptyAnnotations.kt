/*
 * An annotation set that holds nothing: it always reports empty, iterates nothing, finds nothing
 * and prints as EMPTY, while hasAnnotation is passed to d.I with this set.
 */
package app.annotations

import com.bumptech.glide.d
import names.FqName

class EmptyAnnotations : Annotations {
    override fun isEmpty(): Boolean {
        return true
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        return emptyList<AnnotationDescriptor>().iterator()
    }

    override fun hasAnnotation(fqName: FqName): Boolean {
        return d.I(this, fqName)
    }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        return null
    }

    override fun toString(): String {
        return "EMPTY"
    }
}
