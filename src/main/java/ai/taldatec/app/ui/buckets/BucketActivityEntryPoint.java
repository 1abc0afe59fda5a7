/*
 * Lets Hilt's activity component inject BucketActivity: the component implements this interface,
 * and the method fills the activity's injected members.
 */
package ai.taldatec.app.ui.buckets;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
    topLevelClass = BucketActivity.class
)
@GeneratedEntryPoint
public interface BucketActivityEntryPoint {
    void injectBucketActivity(BucketActivity bucketActivity);
}
