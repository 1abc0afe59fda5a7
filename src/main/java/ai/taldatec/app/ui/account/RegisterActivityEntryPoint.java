/*
 * Interface that Hilt's activity component implements, so RegisterActivity gets its injected
 * fields by passing itself to injectRegisterActivity.
 */
package ai.taldatec.app.ui.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = RegisterActivity.class
)
public interface RegisterActivityEntryPoint {
  void injectRegisterActivity(RegisterActivity registerActivity);
}
