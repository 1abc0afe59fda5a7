/*
 * Implements an annotation set whose behaviour depends on which constructor built it. Every method
 * switches on mode and casts content back to what that constructor stored, so mode and content
 * must stay paired. The union mode queries its delegates in list order, so when two sets hold the
 * same name, findAnnotation returns the earlier set's descriptor.
 */
package app.annotations

import com.bumptech.glide.d
import matching.MatchedAnnotationDescriptor
import names.FqName

// Mode 0 wraps a list of annotations, mode 1 combines several annotation sets,
// mode 2 matches a single fully qualified name
class CompositeAnnotations : Annotations {
    @JvmField
    val mode: Int
    @JvmField
    val content: Any

    constructor(annotations: List<*>, mode: Int) {
        this.mode = mode
        this.content = annotations
    }

    constructor(delegates: Array<Annotations>) {
        this.mode = 1
        // Copies the array into a list so that every union branch can cast content to
        // List<Annotations>.
        this.content = delegates.toList()
    }

    constructor(fqNameToMatch: FqName) {
        this.mode = 2
        this.content = fqNameToMatch
    }

    /**
     * Mode 2 is never empty, even though its iterator yields nothing.
     */
    override fun isEmpty(): Boolean {
        when (mode) {
            0 -> return (content as List<*>).isEmpty()
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val delegates = content as List<Annotations>
                // With no delegates, all() is true, so an empty union reports empty.
                return delegates.all { it.isEmpty() }
            }
            else -> return false
        }
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                return (content as List<AnnotationDescriptor>).iterator()
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val delegates = content as List<Annotations>
                // Flattens the delegates lazily and in order; for example, sets [a, b] and [c]
                // iterate as a, b, c.
                return delegates.asSequence().flatMap(AnnotationToSequence).iterator()
            }
            else -> return emptyList<AnnotationDescriptor>().iterator()
        }
    }

    override fun hasAnnotation(fqName: FqName): Boolean {
        when (mode) {
            0 -> return d.I(this, fqName)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val delegates = content as List<Annotations>
                val result = delegates.any { it.hasAnnotation(fqName) }
                return result
            }
            else -> return d.I(this, fqName)
        }
    }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        when (mode) {
            0 -> return d.s(this, fqName)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val delegates = content as List<Annotations>
                // Later delegates are asked only while earlier ones return null, so the first
                // match wins.
                return delegates
                    .asSequence()
                    .mapNotNull { it.findAnnotation(fqName) }
                    .firstOrNull()
            }
            else -> {
                // Matches only the stored name; any other name gets null.
                if (fqName == content as FqName) {
                    return MatchedAnnotationDescriptor
                } else {
                    return null
                }
            }
        }
    }

    override fun toString(): String {
        when (mode) {
            0 -> return (content as List<*>).toString()
            else -> return super.toString()
        }
    }
}
