/*
 * Presents a view of another annotation set that exposes only the annotations whose fqName passes
 * the filter; each query checks the filter before reaching the delegate.
 */
package app.annotations

import names.FqName

class FilteredAnnotations(
    @JvmField val delegate: Annotations,
    @JvmField val fqNameFilter: (FqName) -> Boolean,
) : Annotations {
    override fun isEmpty(): Boolean {
        // An annotation with a null fqName counts as failing the filter, so it is hidden here and
        // in iterator().
        return !delegate.any { a -> a.fqName?.let { fqName -> fqNameFilter(fqName) } ?: false }
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        // filter builds a new list on each call, so iteration reflects the delegate's content at
        // that moment.
        return delegate.filter { it.fqName?.let { fqName -> fqNameFilter(fqName) } ?: false }
            .iterator()
    }

    override fun hasAnnotation(fqName: FqName): Boolean {
        // A rejected name never reaches the delegate.
        if (fqNameFilter(fqName)) {
            return delegate.hasAnnotation(fqName)
        }
        return false
    }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        if (fqNameFilter(fqName)) {
            return delegate.findAnnotation(fqName)
        }
        return null
    }
}
