/*
 * Substitutes each captured type constructor with the projection it captured, and leaves every
 * other constructor unsubstituted by returning null.
 */
package typesystem.capture

import inference.CapturedTypeConstructor
import typesystem.TypeConstructor
import typesystem.TypeProjection
import typesystem.TypeProjectionImpl
import typesystem.TypeSubstitution
import typesystem.Variance

internal class CapturedTypeSubstitution : TypeSubstitution() {
    override fun get(key: TypeConstructor): TypeProjection? {
        val captured = key as? CapturedTypeConstructor ?: return null
        // A star projection becomes an out-projection of its type, so the captured type is only
        // read covariantly.
        return if (captured.projection.isStarProjection) TypeProjectionImpl(captured.projection.type, Variance.OUT_VARIANCE)
        else captured.projection
    }
}
