/*
 * Hilt entry point in the activity component; the generated component implements
 * injectSysMonitorActivity to fill SysMonitorActivity's injected members.
 */
package ai.taldatec.app.ui.sysmonitor;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SysMonitorActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SysMonitorActivityInjector {
  void injectSysMonitorActivity(SysMonitorActivity unsafeCastedInput);
}
