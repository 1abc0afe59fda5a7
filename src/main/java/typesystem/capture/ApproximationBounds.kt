/*
 * Pairs a lower and an upper bound of one covariant type.
 */
package typesystem.capture

data class ApproximationBounds<out T>(val lower: T, val upper: T)
