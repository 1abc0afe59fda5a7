package priribex

/**
 * The two outcomes of the bucket sheet's feature gate (BucketCallback kind 2): kind 5 runs after a
 * rewarded unlock, which lets the next created bucket be previewed, and kind 6 runs when the
 * feature is already allowed. Both open the new bucket dialog.
 */
class BucketSheetAction(val owner: BucketSelectionSheet, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 5) {
            owner.hasSelection = true
        }
        owner.showCreateBucket()
    }
}
