/*
 * Defines the two discount type strings and a source-only annotation that limits parameters and
 * types to them.
 */
package ai.taldatec.app.data.remote.models.iap

import androidx.annotation.StringDef

object Discount {
    const val FIXED = "fixed"
    const val PERCENTAGE = "percentage"


    @StringDef(FIXED, PERCENTAGE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

}
