/*
 * Declares a Hilt entry point, installed in the activity component, whose single method injects
 * the dependencies of a WakeUpMainActivity instance.
 */
package app.wakeup.di;

import ai.taldatec.app.ui.utility.wakeup.WakeUpMainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = WakeUpMainActivity.class)
@GeneratedEntryPoint
public interface WakeUpMainActivityInjector {
    void injectWakeUpMainActivity(WakeUpMainActivity wakeUpMainActivity);
}
