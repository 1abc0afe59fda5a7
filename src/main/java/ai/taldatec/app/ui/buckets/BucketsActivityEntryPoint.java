/*
 * Lets Hilt's activity component inject BucketsActivity: the component implements this interface,
 * and the method fills the activity's injected members.
 */
package ai.taldatec.app.ui.buckets;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
    topLevelClass = BucketsActivity.class
)
@GeneratedEntryPoint
public interface BucketsActivityEntryPoint {
    void injectBucketsActivity(BucketsActivity bucketsActivity);
}
