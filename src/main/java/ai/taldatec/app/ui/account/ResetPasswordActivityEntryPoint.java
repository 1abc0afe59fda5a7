/*
 * The activity-scoped Hilt component implements this interface, so a caller can cast the component
 * to it and inject a ResetPasswordActivity's dependencies.
 */
package ai.taldatec.app.ui.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ResetPasswordActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ResetPasswordActivityEntryPoint {
  void injectResetPasswordActivity(ResetPasswordActivity thiz);
}
