/*
 * The activity-scoped Hilt component implements this interface, so a caller can cast the component
 * to it and inject a ForgotPasswordActivity's dependencies.
 */
package ai.taldatec.app.ui.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ForgotPasswordActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ForgotPasswordActivityEntryPoint {
  void injectForgotPasswordActivity(ForgotPasswordActivity thiz);
}
