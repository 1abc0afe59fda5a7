/*
 * Hilt entry point in the fragment component; injectScheduleSchedulesFragment fills the injected
 * members of the ScheduleSchedulesFragment it is given, and they are unset until then.
 */
package ai.taldatec.app.ui.schedule.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ScheduleSchedulesFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface ScheduleSchedulesFragmentEntryPoint {
  void injectScheduleSchedulesFragment(ScheduleSchedulesFragment scheduleSchedulesFragment);
}
