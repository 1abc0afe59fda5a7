/*
 * Hilt entry point through which the activity component supplies SettingsActivity's dependencies.
 */
package ai.taldatec.app.ui.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SettingsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SettingsActivityEntryPoint {
  /**
   * Fills the given activity's injected members from the activity component.
   */
  void injectSettingsActivity(SettingsActivity activity);
}
