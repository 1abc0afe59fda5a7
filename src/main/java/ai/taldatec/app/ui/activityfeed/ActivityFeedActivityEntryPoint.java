/*
 * Lets Hilt's activity component inject ActivityFeedActivity: the component implements this
 * interface, and calling the method fills that activity's injected members.
 */
package ai.taldatec.app.ui.activityfeed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
    topLevelClass = ActivityFeedActivity.class
)
@GeneratedEntryPoint
public interface ActivityFeedActivityEntryPoint {
    void injectActivityFeedActivity(ActivityFeedActivity activityFeedActivity);
}
