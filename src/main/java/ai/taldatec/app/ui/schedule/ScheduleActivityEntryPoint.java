/*
 * Hilt entry point in the activity component; calling injectScheduleActivity with the activity
 * fills its injected fields, which stay unset until that call.
 */
package ai.taldatec.app.ui.schedule;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ScheduleActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface ScheduleActivityEntryPoint {
  void injectScheduleActivity(ScheduleActivity scheduleActivity);
}
