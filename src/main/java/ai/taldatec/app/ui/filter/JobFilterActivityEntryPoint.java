/*
 * Hilt entry point, installed in the activity component, through which the generated component
 * injects dependencies into a JobFilterActivity.
 */
package ai.taldatec.app.ui.filter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = JobFilterActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface JobFilterActivityEntryPoint {
  void injectJobFilterActivity(JobFilterActivity arg0);
}
