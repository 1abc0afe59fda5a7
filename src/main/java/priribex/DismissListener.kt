/*
 * When the dialog closes and the shared flag is still false, a sheet with nothing changed drops
 * its pending selection by clearing hasSelection and pendingBucketId.
 */
package priribex

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class DismissListener(
    val dismissedFlag: Ref.BooleanRef,
    val owner: BucketSelectionSheet,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (!dismissedFlag.element) {
            val dirty = owner.dirty
            if (!dirty && owner.hasSelection) {
                owner.hasSelection = false
                owner.pendingBucketId = null
            }
        }
    }
}
