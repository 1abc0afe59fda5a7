/*
 * Hilt entry point through which the fragment component supplies ScheduleListFragment's
 * dependencies.
 */
package ai.taldatec.app.ui.schedules;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ScheduleListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ScheduleListFragmentEntryPoint {
  /**
   * Fills the given fragment's injected members from the fragment component.
   */
  void injectScheduleListFragment(ScheduleListFragment fragment);
}
