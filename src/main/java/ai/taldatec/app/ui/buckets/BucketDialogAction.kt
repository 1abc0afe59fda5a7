/*
 * Runs one of three bucket edit flows as a no-argument function, picked by caseIndex: 0 opens a
 * name-and-category dialog, 1 opens a colour picker, and any other value opens the bucket editor.
 * Each dialog passes its result to BucketEditCallback under the same index.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.app.R
import ai.taldatec.core.model.bucket.Bucket
import app.bucket.dialogs.BucketCategoryDialog
import app.colorpicker.createDialog
import androidx.fragment.app.FragmentTransaction

class BucketDialogAction(
    private val caseIndex: Int,
    private val activity: BucketsActivity,
    private val bucket: Bucket,
) : () -> Unit {
    override operator fun invoke() {
        when (caseIndex) {
            // Adding the dialog over android.R.id.content with a back-stack entry lets Back close
            // it. commit() only schedules the transaction, so the fields below are set before it
            // runs.
            0 -> BucketCategoryDialog().also { dialog ->
                activity.supportFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(android.R.id.content, dialog)
                    .addToBackStack(null)
                    .commit()
                dialog.parentManager = activity.supportFragmentManager
                dialog.title = activity.getString(R.string.tap_to_set_name)
                dialog.initialText = bucket.name
                dialog.hintText = activity.getString(R.string.set_your_bucket_name)
                dialog.category = activity.viewModel.bucketListView.value
                    ?.firstOrNull { it.category?.id == bucket.category }?.category
                // Null categories are dropped but repeats are kept, in list order. The preselected
                // category above is null when no entry matches bucket.category.
                dialog.categories = activity.viewModel.bucketListView.value
                    ?.filter { it.category != null }?.map { it.category!! }
                    ?.toMutableList()
                dialog.selectionHelper = { name, category, _ -> BucketEditCallback(0, activity, bucket).invoke(name, category) }
            }
            1 -> createDialog(activity, bucket.name, bucket.colorCode, false, true) { name, color ->
                BucketEditCallback(1, activity, bucket).invoke(name, color)
            }
            else -> activity.showBucketEditor(bucket)
        }
    }
}
