/*
 * Integer codes that tell a single recipient from a list.
 */
package ai.taldatec.core.model.recipient

object RecipientType {

    const val SINGLE = 0

    const val LIST = 1

}
