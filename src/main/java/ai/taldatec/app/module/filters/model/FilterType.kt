/*
 * Codes for Filter.type, from 1 to 4, are checked by the Filter.Type IntDef.
 */
package ai.taldatec.app.module.filters.model

object FilterType {

    const val FLAG = 1
    const val LABEL = 2
    const val ACTION = 3
    const val CHANNEL = 4
}
