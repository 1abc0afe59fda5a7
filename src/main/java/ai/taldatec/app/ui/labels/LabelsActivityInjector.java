/*
 * Hilt entry point in the activity component whose injectLabelsActivity method fills the injected
 * fields of a LabelsActivity instance.
 */
package ai.taldatec.app.ui.labels;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LabelsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LabelsActivityInjector {
  void injectLabelsActivity(LabelsActivity arg0);
}
