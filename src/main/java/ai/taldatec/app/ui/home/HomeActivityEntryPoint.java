/*
 * Hilt entry point, installed in the activity component, through which the generated component
 * injects dependencies into a HomeActivity.
 */
package ai.taldatec.app.ui.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HomeActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface HomeActivityEntryPoint {
  void injectHomeActivity(HomeActivity arg0);
}
