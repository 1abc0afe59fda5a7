package ai.taldatec.app.ui.buckets

import ai.taldatec.app.R
import ai.taldatec.core.model.bucket.Bucket
import app.colorpicker.ColorPickerDialog
import dialogs.createBucketDialog

/**
 * caseIndex 0 edits the name and category, 1 picks a colour, and any other value opens the bucket
 * editor.
 */
class BucketDialogAction(
    private val caseIndex: Int,
    private val activity: BucketsActivity,
    private val bucket: Bucket,
) : () -> Unit {
    override operator fun invoke() {
        when (caseIndex) {
            // The choices are the categories of items that have one. The current category is the
            // one whose id equals the bucket's category.
            0 -> createBucketDialog(
                context = activity,
                title = activity.getString(R.string.tap_to_set_name),
                currentValue = bucket.name,
                setText = activity.getString(R.string.set_your_bucket_name),
                currentCategory = activity.viewModel.bucketListView.value
                    ?.firstOrNull { it.category?.id == bucket.category }?.category,
                categories = activity.viewModel.bucketListView.value
                    ?.filter { it.category != null }?.map { it.category!! }
                    ?.toMutableList(),
                callback = BucketEditCallback(0, activity, bucket),
            ).show()
            1 -> ColorPickerDialog.createDialog(
                context = activity,
                dialogTitle = bucket.name,
                currentColor = bucket.colorCode,
                isColorCodeVisible = false,
                isAddBox = true,
                onColorPicked = BucketEditCallback(1, activity, bucket),
            )
            else -> activity.showBucketEditor(bucket)
        }
    }
}
