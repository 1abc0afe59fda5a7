/*
 * Interface that Hilt's activity component implements, so ResetLinkActivity gets its injected
 * fields by passing itself to injectResetLinkActivity.
 */
package ai.taldatec.app.ui.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ResetLinkActivity.class
)
public interface ResetLinkActivityEntryPoint {
  void injectResetLinkActivity(ResetLinkActivity resetLinkActivity);
}
