/*
 * Hilt entry point through which the activity component supplies SchedulesActivity's dependencies.
 */
package ai.taldatec.app.ui.schedules;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SchedulesActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SchedulesActivityEntryPoint {
  /**
   * Fills the given activity's injected members from the activity component.
   */
  void injectSchedulesActivity(SchedulesActivity activity);
}
