/*
 * Adapts an annotation set into a lazy sequence so that several sets can be flattened.
 */
package app.annotations

object AnnotationToSequence : (Annotations) -> Sequence<AnnotationDescriptor> {
    override fun invoke(annotations: Annotations): Sequence<AnnotationDescriptor> {
        return annotations.asSequence()
    }
}
