/*
 * Hilt entry point through which the fragment component supplies ScheduleMoreFragment's
 * dependencies.
 */
package ai.taldatec.app.ui.schedule.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ScheduleMoreFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ScheduleMoreFragmentEntryPoint {
  /**
   * Fills the given fragment's injected members from the fragment component.
   */
  void injectScheduleMoreFragment(ScheduleMoreFragment fragment);
}
