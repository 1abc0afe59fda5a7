/*
 * Hilt entry point in the activity component whose injectAllLabelsActivity method fills the
 * injected fields of an AllLabelsActivity instance.
 */
package ai.taldatec.app.ui.labels;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AllLabelsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AllLabelsActivityInjector {
  void injectAllLabelsActivity(AllLabelsActivity arg0);
}
