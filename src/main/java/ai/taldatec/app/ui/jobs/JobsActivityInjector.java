/*
 * Hilt entry point in the activity component whose injectJobsActivity method fills the injected
 * fields of a JobsActivity instance.
 */
package ai.taldatec.app.ui.jobs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = JobsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface JobsActivityInjector {
  void injectJobsActivity(JobsActivity arg0);
}
