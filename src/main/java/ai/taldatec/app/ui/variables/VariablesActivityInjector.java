/*
 * Hilt entry point in the activity component; the generated component implements
 * injectVariablesActivity to fill VariablesActivity's injected members.
 */
package ai.taldatec.app.ui.variables;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VariablesActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VariablesActivityInjector {
  void injectVariablesActivity(VariablesActivity unsafeCastedInput);
}
