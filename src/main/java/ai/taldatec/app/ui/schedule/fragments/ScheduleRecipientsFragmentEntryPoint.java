/*
 * Hilt entry point in the fragment component; passing ScheduleRecipientsFragment to
 * injectScheduleRecipientsFragment fills its injected members, which stay unset before that call.
 */
package ai.taldatec.app.ui.schedule.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ScheduleRecipientsFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface ScheduleRecipientsFragmentEntryPoint {
  void injectScheduleRecipientsFragment(ScheduleRecipientsFragment scheduleRecipientsFragment);
}
