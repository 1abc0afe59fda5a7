/*
 * Two-argument Kotlin callback that turns a bucket edit into an updateBucket call on the
 * activity's view model. callbackId chooses how the two arguments are read, and the captured item
 * supplies every field that is left unchanged.
 */
package ai.taldatec.app.ui.buckets;

import ai.taldatec.core.model.bucket.Bucket;
import ai.taldatec.core.model.bucket.BucketCategory;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BucketEditCallback implements Function2 {
    public final BucketsActivity activity;
    public final int callbackId;
    public final Bucket item;

    public BucketEditCallback(int i, BucketsActivity bucketsActivity, Bucket bucket) {
        this.callbackId = i;
        this.item = bucket;
        this.activity = bucketsActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int id = this.callbackId;
        BucketsActivity bucketsActivity = this.activity;
        Bucket bucket = this.item;
        // Case 0 reads the arguments as (name, category); every other id reads them as (name,
        // colour code).
        switch (id) {
            case 0:
                String name = (String) obj;
                BucketCategory bucketCategory = (BucketCategory) obj2;
                // A null or empty name ends the call with no update, so the bucket keeps its old
                // name.
                if (name == null || name.length() == 0) {
                    return Unit.INSTANCE;
                }
                // Keeps the id, colour name, colour code and description; a null category gives
                // the new bucket a null category id.
                Bucket updated = new Bucket(bucket.getId(), bucketCategory != null ? bucketCategory.getId() : null, name, bucket.getColorName(), bucket.getColorCode(), bucket.getDescription(), null);
                bucketsActivity.getViewModel().updateBucket(updated);
                return Unit.INSTANCE;
            default:
                // Any id other than 0 keeps the category and description and replaces the name and
                // colour code, with no check on the name.
                String newName = (String) obj;
                String colorCode = (String) obj2;
                Bucket renamed = new Bucket(bucket.getId(), bucket.getCategory(), newName, bucket.getColorName(), colorCode, bucket.getDescription(), null);
                bucketsActivity.getViewModel().updateBucket(renamed);
                return Unit.INSTANCE;
        }
    }
}
