/*
 * HiltInjectedActivity casts its component to this type when kind is 0, then calls
 * injectSignInActivity to fill the SignInActivity's members.
 */
package ai.taldatec.app.ui.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SignInActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SignInActivityEntryPoint {
  void injectSignInActivity(SignInActivity thiz);
}
