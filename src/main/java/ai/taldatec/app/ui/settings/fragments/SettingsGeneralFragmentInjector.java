/*
 * Entry point installed in the fragment component. Through it, SettingsGeneralFragment receives
 * its injected fields from that component.
 */
package ai.taldatec.app.ui.settings.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SettingsGeneralFragment.class
)
public interface SettingsGeneralFragmentInjector {
  void injectSettingsGeneralFragment(SettingsGeneralFragment settingsGeneralFragment);
}
