/*
 * Exposes two integer block identifiers through an interface companion object.
 */
package ai.taldatec.core.model.block

interface BlockId {
    companion object {
        const val DUAL_APP_SELECTOR = 1
        const val HANDLE_SHARE_DIALOG = 2
    }
}
