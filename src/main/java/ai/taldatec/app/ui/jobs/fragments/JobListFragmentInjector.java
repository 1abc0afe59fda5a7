/*
 * Hilt entry point in the fragment component whose injectJobListFragment method fills the injected
 * fields of a JobListFragment instance.
 */
package ai.taldatec.app.ui.jobs.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = JobListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface JobListFragmentInjector {
  void injectJobListFragment(JobListFragment arg0);
}
